/*
 * Stand-in for ilog.licensing.JlmNoBannerOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

class JlmNoBannerOption extends JlmOption {
}
