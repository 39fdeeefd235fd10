/*
 * Stand-in for ilog.views.chart.beans.editor.IlvImageDecorationAnchorEditor (chart library, not available): the property
 * editor its bean infos name; it edits the value as the JDK's default editor support does.
 */
package ilog.views.chart.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvImageDecorationAnchorEditor extends PropertyEditorSupport {
}
