/*
 * A Runnable that creates and shows a TCPEventConsole, printing any construction failure instead
 * of throwing it.
 */
package Interface.Windows;

final class ConsoleLauncher implements Runnable {
    public final void run() {
        try {
            TCPEventConsole window = new TCPEventConsole();
            window.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
