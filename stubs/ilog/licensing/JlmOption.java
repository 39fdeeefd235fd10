/*
 * Stand-in for ilog.licensing.JlmOption (licensing library, not available): an option of a license check.
 */
package ilog.licensing;

abstract class JlmOption {
}
