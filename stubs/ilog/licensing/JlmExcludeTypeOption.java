/*
 * Stand-in for ilog.licensing.JlmExcludeTypeOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

class JlmExcludeTypeOption extends JlmOption {
}
