package app.background.tool;

/**
 * A tool screen of the editor.
 */
public interface EditorTool {
}
