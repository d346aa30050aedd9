// Stand-in: a markdown library plugin the renderer adds without arguments; nothing in the app shows it changing any hook, so it keeps the base plugin's no-op hooks.
package unnamed;

public class SyntaxPlugin extends MarkupPlugin {
}
