/* Stand-in for the push SDK's builder of the app identity (the vendor push SDK is closed): an AppInfo set field by field. */
package com.bytedance.push;

public class PushAppBuilder extends AppInfo {
}
