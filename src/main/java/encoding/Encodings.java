package encoding;

class Encodings
{
}
