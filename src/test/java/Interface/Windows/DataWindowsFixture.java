package Interface.Windows;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

/**
 * Test data for the data windows: a file written to a temp folder and opened the way the program
 * opens a file given on its command line, plus lookups in the windows that opens.
 */
final class DataWindowsFixture {

	/** Three series: a = 1 2 3 6, b = 10 20 30 40, c = 5 5 6 6, at times 1 to 4. */
	static final String CSV = "time,a,b,c\n1,1,10,5\n2,2,20,5\n3,3,30,6\n4,6,40,6\n";

	/** One series x whose points carry source (phase) 7 7 5 9 5 5 at times 1 to 6. */
	static final String EVT = "1 x 1 7\n2 x 2 7\n3 x 3 5\n4 x 4 9\n5 x 5 5\n6 x 6 5\n";

	static MainWindow open(String fileName, String text) throws Exception {
		File dir = Files.createTempDirectory("datawin").toFile();
		File file = new File(dir, fileName);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		MainWindow window = new MainWindow();
		window.openArguments(new String[] { file.getAbsolutePath() }, true);
		return window;
	}

	/** The table of symbols of the window's data, as SymbolTableRunnable makes it for the Tools menu. */
	static SymbolTable symbols(MainWindow window) {
		SymbolTable symbols = new SymbolTable();
		symbols.setWorkspace(window);
		symbols.setSymbolMap(window.dataStore);
		return symbols;
	}

	/** View row of a symbol in a table whose column 0 holds the names. */
	static int row(JTable table, Object name) {
		for (int r = 0; r < table.getRowCount(); r++)
			if (name.equals(table.getValueAt(r, 0)))
				return r;
		return -1;
	}

	/** The entries of a list, each followed by ';'. */
	static String items(JList list) {
		ListModel m = list.getModel();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m.getSize(); i++)
			sb.append(m.getElementAt(i)).append(';');
		return sb.toString();
	}
}
