/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.monitor.cloudmessage;

/** The cloud-message widget APM is given; it does nothing here. */
public class b {
}
