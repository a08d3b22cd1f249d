// Stand-in for Adobe Media Heartbeat's MediaHeartbeatConfig (not served by the registry). The app passes none.
package com.adobe.primetime.va.simple;

public class MediaHeartbeatConfig {
}
