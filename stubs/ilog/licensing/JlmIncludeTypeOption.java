/*
 * Stand-in for ilog.licensing.JlmIncludeTypeOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

class JlmIncludeTypeOption extends JlmOption {
}
