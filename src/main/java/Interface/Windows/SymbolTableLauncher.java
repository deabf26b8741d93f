/*
 * A Runnable that creates and shows a SymbolTable, printing any exception raised while doing so.
 */
package Interface.Windows;

final class SymbolTableLauncher implements Runnable {
	
	@Override public final void run() {
		try {
			SymbolTable window = new SymbolTable();
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
