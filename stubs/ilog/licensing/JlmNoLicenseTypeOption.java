/*
 * Stand-in for ilog.licensing.JlmNoLicenseTypeOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

class JlmNoLicenseTypeOption extends JlmOption {
}
