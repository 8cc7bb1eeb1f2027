/*
 * Plain data holder pairing a route string with a URI string.
 */
package app.model;

public class RouteInfo {
    public String route;
    public String uri;
}
