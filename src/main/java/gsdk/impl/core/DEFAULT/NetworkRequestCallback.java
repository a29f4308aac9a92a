package gsdk.impl.core.DEFAULT;

/** The request callback handed to the network library at start. */
public class NetworkRequestCallback {
}
