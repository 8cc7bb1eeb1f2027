/*
 * Declares an empty package-private class with no members.
 */
package pool;

class TraceStub {
}
