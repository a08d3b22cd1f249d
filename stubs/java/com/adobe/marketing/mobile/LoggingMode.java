// Stand-in for the Adobe Experience Platform SDK's LoggingMode (not served by the registry).
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
