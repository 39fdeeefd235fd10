/*
 * Stand-in for ilog.licensing.JlmTimeoutOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

class JlmTimeoutOption extends JlmOption {
}
