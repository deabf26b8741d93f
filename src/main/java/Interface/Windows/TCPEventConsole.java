/*
 * Frame for sending test events over TCP. Text fields hold symbol names and values for three emit
 * buttons, three checkbox states, two sliders and two timers, and a start/stop button with a port
 * field controls a server. The listeners attached here receive this frame and can reach its
 * package-private fields. broadcast formats one line of time, symbol and value and writes it to
 * each connected client while holding a lock on the clients list. It drops a client whose write
 * fails or that is already marked as failed. The timers, server socket and server thread start
 * null, and the clients list starts empty.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.ServerSocket;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TCPEventConsole extends JFrame {

	private JPanel contentPane;
	JTextField portField;
	JTextField symbol1Field;
	JTextField symbol2Field;
	JTextField symbol3Field;
	JTextField scalar1Field;
	JTextField scalar2Field;
	JTextField timer1Field;
	JTextField timer2Field;
	JTextField interval1Field;
	JTextField interval2Field;
	JLabel statusLabel;
	
	/**
	 * Two java.util.Timer slots, null until they are assigned.
	 */
	Timer emitTimer = null, intervalTimer=null;
	ServerSocket serverSocket=null;
	Thread serverThread = null;
	/**
	 * broadcast iterates and removes entries while synchronized on this list. Any code that
	 * changes the list at the same time must hold the same lock, or iteration can throw
	 * ConcurrentModificationException.
	 */
	ArrayList<ClientConnection> clients = new ArrayList<ClientConnection>();
	private JSeparator separator1;
	private JSeparator separator2;
	JTextField value1Field;
	JTextField value2Field;
	JTextField value3Field;
	private JSeparator separator3;
	JCheckBox flag1Box;
	JCheckBox flag2Box;
	JCheckBox flag3Box;
	JTextField state1Field;
	JTextField state2Field;
	JTextField state3Field;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new ConsoleLauncher());
	}

	/**
	 * Create the frame.
	 */
	public TCPEventConsole() {
		// The window listener is registered before any components are built.
		addWindowListener(new ConsoleWindowCloseListener(this));
		setIconImage(Toolkit.getDefaultToolkit().getImage(TCPEventConsole.class.getResource("/Resources/005.png")));
		setTitle("TCP Event console");
		setBounds(100, 100, 475, 376);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Fifteen rows, matching the cell rows 0 to 14 used by the add calls below.
		contentPane.setLayout(new MigLayout("", "[grow]", "[][][][][][][][][][][][][][][]"));
		
		JButton btnStartstopServer = new JButton("Start/Stop server");
		btnStartstopServer.addActionListener(new ServerToggleListener(this));
		contentPane.add(btnStartstopServer, "flowx,cell 0 0");
		
		JLabel lblPort = new JLabel("Port :");
		contentPane.add(lblPort, "cell 0 0,alignx left");
		
		portField = new JTextField();
		portField.setHorizontalAlignment(SwingConstants.CENTER);
		// The default port text is 500.
		portField.setText("500");
		contentPane.add(portField, "cell 0 0,alignx left");
		portField.setColumns(6);
		
		statusLabel = new JLabel("-----");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setForeground(Color.RED);
		contentPane.add(statusLabel, "cell 0 0,growx");
		
		JSeparator separator = new JSeparator();
		contentPane.add(separator, "cell 0 1,growx");
		
		JButton btnEmit = new JButton("Emit");
		btnEmit.addActionListener(new SendFirstParamListener(this));
		contentPane.add(btnEmit, "flowx,cell 0 2");
				
		symbol1Field = new JTextField();
		symbol1Field.setToolTipText("symbol");
		symbol1Field.setHorizontalAlignment(SwingConstants.CENTER);
		symbol1Field.setText("event.1");
		contentPane.add(symbol1Field, "cell 0 2,growx");
		symbol1Field.setColumns(20);
		
		JButton button = new JButton("Emit");
		button.addActionListener(new SendSecondParamListener(this));
		contentPane.add(button, "flowx,cell 0 3");
		
		symbol2Field = new JTextField();
		symbol2Field.setToolTipText("symbol");
		symbol2Field.setHorizontalAlignment(SwingConstants.CENTER);
		symbol2Field.setText("event.2");
		contentPane.add(symbol2Field, "cell 0 3,growx");
		symbol2Field.setColumns(20);
		
		JButton btnEmit_1 = new JButton("Emit");
		btnEmit_1.addActionListener(new SendThirdParamListener(this));
		contentPane.add(btnEmit_1, "flowx,cell 0 4");
		
		symbol3Field = new JTextField();
		symbol3Field.setToolTipText("symbol");
		symbol3Field.setHorizontalAlignment(SwingConstants.CENTER);
		symbol3Field.setText("event.3");
		contentPane.add(symbol3Field, "cell 0 4,growx");
		symbol3Field.setColumns(20);
		
		// The slider is created here but added later, in row 10, just before scalar1Field. In that
		// flow cell it therefore appears to the left of the field.
		JSlider slider = new JSlider();
		slider.addChangeListener(new SliderChangeListener(this,slider));
		
		separator3 = new JSeparator();
		contentPane.add(separator3, "cell 0 5,growx");
		
		flag1Box = new JCheckBox("");
		flag1Box.addActionListener(new SendFirstCheckboxListener(this));
		contentPane.add(flag1Box, "flowx,cell 0 6");
		
		flag2Box = new JCheckBox("");
		flag2Box.addActionListener(new SendSecondCheckboxListener(this));
		contentPane.add(flag2Box, "flowx,cell 0 7");
		
		flag3Box = new JCheckBox("");
		flag3Box.addActionListener(new ConsoleSendListener(this));
		contentPane.add(flag3Box, "flowx,cell 0 8");
		
		separator1 = new JSeparator();
		contentPane.add(separator1, "cell 0 9,growx");
		// Adding the slider to cell 0 10 ahead of scalar1Field places it first in that row's flow.
		contentPane.add(slider, "flowx,cell 0 10");
		
		scalar1Field = new JTextField();
		scalar1Field.setToolTipText("symbol");
		scalar1Field.setHorizontalAlignment(SwingConstants.CENTER);
		scalar1Field.setText("scalar.1");
		contentPane.add(scalar1Field, "cell 0 10,growx");
		scalar1Field.setColumns(20);
		
		JSlider slider_1 = new JSlider();
		slider_1.addChangeListener(new ConsoleSliderListener(this,slider_1));
		contentPane.add(slider_1, "flowx,cell 0 11");
		
		scalar2Field = new JTextField();
		scalar2Field.setToolTipText("symbol");
		scalar2Field.setHorizontalAlignment(SwingConstants.CENTER);
		scalar2Field.setText("scalar.2");
		contentPane.add(scalar2Field, "cell 0 11,growx");
		scalar2Field.setColumns(20);
		
		// The Timer button is added in row 13 after separator2, ahead of its interval and symbol
		// fields in the flow.
		JButton btnTimer = new JButton("Timer");
		btnTimer.addActionListener(new SendTimerStarter(this));
		
		
		separator2 = new JSeparator();
		contentPane.add(separator2, "cell 0 12,growx");
		contentPane.add(btnTimer, "flowx,cell 0 13");
		
		interval1Field = new JTextField();
		interval1Field.setToolTipText("timer interval");
		interval1Field.setHorizontalAlignment(SwingConstants.CENTER);
		interval1Field.setText("1");
		contentPane.add(interval1Field, "cell 0 13");
		interval1Field.setColumns(10);
		
		timer1Field = new JTextField();
		timer1Field.setToolTipText("symbol");
		timer1Field.setHorizontalAlignment(SwingConstants.CENTER);
		timer1Field.setText("timer.1");
		contentPane.add(timer1Field, "cell 0 13,growx");
		timer1Field.setColumns(20);
		
		JButton btnTimer_1 = new JButton("Timer");
		btnTimer_1.addActionListener(new IntervalTimerListener(this));
		contentPane.add(btnTimer_1, "flowx,cell 0 14");
		
		interval2Field = new JTextField();
		interval2Field.setToolTipText("timer interval");
		interval2Field.setHorizontalAlignment(SwingConstants.CENTER);
		interval2Field.setText("1");
		contentPane.add(interval2Field, "cell 0 14");
		interval2Field.setColumns(10);
		
		timer2Field = new JTextField();
		timer2Field.setToolTipText("symbol");
		timer2Field.setHorizontalAlignment(SwingConstants.CENTER);
		timer2Field.setText("timer.2");
		contentPane.add(timer2Field, "cell 0 14,growx");
		timer2Field.setColumns(20);
		
		// The value fields go into rows 2 to 4 after the buttons and symbol fields were placed
		// there, so each value field comes last in its row.
		value1Field = new JTextField();
		value1Field.setToolTipText("value");
		value1Field.setHorizontalAlignment(SwingConstants.CENTER);
		value1Field.setText("1.0");
		contentPane.add(value1Field, "cell 0 2");
		value1Field.setColumns(10);
		
		value2Field = new JTextField();
		value2Field.setToolTipText("value");
		value2Field.setHorizontalAlignment(SwingConstants.CENTER);
		value2Field.setText("1.0");
		contentPane.add(value2Field, "cell 0 3");
		value2Field.setColumns(10);
		
		value3Field = new JTextField();
		value3Field.setToolTipText("value");
		value3Field.setHorizontalAlignment(SwingConstants.CENTER);
		value3Field.setText("1.0");
		contentPane.add(value3Field, "cell 0 4");
		value3Field.setColumns(10);
		
		state1Field = new JTextField();
		state1Field.setHorizontalAlignment(SwingConstants.CENTER);
		state1Field.setText("state.1");
		contentPane.add(state1Field, "cell 0 6,growx");
		state1Field.setColumns(20);
		
		state2Field = new JTextField();
		state2Field.setText("state.2");
		state2Field.setHorizontalAlignment(SwingConstants.CENTER);
		contentPane.add(state2Field, "cell 0 7,growx");
		state2Field.setColumns(20);
		
		state3Field = new JTextField();
		state3Field.setText("state.3");
		state3Field.setHorizontalAlignment(SwingConstants.CENTER);
		contentPane.add(state3Field, "cell 0 8,growx");
		state3Field.setColumns(20);
	}
	
	protected final void broadcast(String symbol, float value) {
		
		// Build the string
		double timestamp = System.currentTimeMillis() / 1000.0;
        // The default locale's symbols are used, but the decimal separator is forced to a dot, so
        // a locale that uses commas still sends a dot.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        // The pattern "#" prints no grouping separators and allows up to 8 fraction digits.
        // 1234.567 prints as "1234.567", and a time that falls on a whole second prints with no
        // point.
        DecimalFormat formatter = new DecimalFormat("#", otherSymbols);
        formatter.setMaximumFractionDigits(8);
        String timeString = formatter.format(timestamp);
        
        // One newline-terminated line per event. With the defaults it reads like "1234.567 event.1
        // 1.0\n", because Float.toString of 1.0f is "1.0".
        String msg2send = timeString+" "+symbol+" "+Float.toString(value)+"\n";
        		
		
		// The lock covers the whole loop, so the list cannot change while the message goes out to
		// each client.
		synchronized(clients) {
			ClientConnection current;
			// An explicit iterator is used so that it.remove can drop a client during the loop.
			for (Iterator it = clients.iterator(); it.hasNext();) {
				current = (ClientConnection) it.next();
				try {
						current.writer.write(msg2send);
						// Flushing after each write sends the line at once instead of leaving it
						// in the writer's buffer.
						current.writer.flush();
					} catch (IOException ex) {
						ex.printStackTrace();
						// A failed write marks the client, and the check below removes it.
						current.failed=true;
						current.stopReader();
				}				
				// The check reads the flag after the write attempt. A client whose failed flag was
				// already set before this call is still written to once and then removed here.
				if (current.failed) it.remove();				
			}
		}		
	}
}
