/*
 * Stand-in for ilog.views.util.beans.editor.IlvEndCapPropertyEditor (chart library, not available): the property
 * editor its bean infos name; it edits the value as the JDK's default editor support does.
 */
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

public class IlvEndCapPropertyEditor extends PropertyEditorSupport {
}
