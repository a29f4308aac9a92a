package gsdk.impl.core.DEFAULT;

/** The request callback handed to the network library at start; the library calls nothing of it here. */
public class NetworkRequestCallback {
}
