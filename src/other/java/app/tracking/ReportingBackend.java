/*
 * Three reporting backends as plain constants with no fields.
 */
package app.tracking;

public enum ReportingBackend {
    CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
}
