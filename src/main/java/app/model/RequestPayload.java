package app.model;

/** Base type of every request body sent to the game server (serialised with Gson). */
public abstract class RequestPayload {
}
