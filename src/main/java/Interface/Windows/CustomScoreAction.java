/*
 * Reads per-source scores typed into a dialog into the owning SourcesWindow's userScores map, then
 * rebuilds that window's table. After OK the map is cleared and lines are read in order, each as
 * 'score id' or 'score : rule.id'. The first unreadable line, repeated id or bad number stops the
 * reading but keeps the entries already stored. The table is rebuilt after OK even when reading
 * stopped early.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class CustomScoreAction implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private SourcesWindow owner;

	//================================================================
	// Constructor
	//================================================================
	
	CustomScoreAction(SourcesWindow window) {
		super();		
		this.owner = window;
	}	
	
	//================================================================
	// Actions
	//================================================================
	
	@Override public final void actionPerformed(ActionEvent e) 
	{
		JTextArea txt = new JTextArea();		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(txt);
		// Prefilled sample in the 'score id' form, such as score 0.51 for source 10.
		String defaultList = "0.51 10\n0.67 5\n";
		txt.setText(defaultList);
				
		txt.setSize(200, 400);
		scrollPane.setSize(200, 400);
				
		int result = JOptionPane.showConfirmDialog(null, scrollPane, 
		    "Enter custom source score", JOptionPane.OK_CANCEL_OPTION);
		
	    if (result == JOptionPane.OK_OPTION)
	    { 
	    	String text  = txt.getText();
	    	if(text == null)return;
	    	//Limpiar datos
	    	owner.userScores.clear();
	    	
			String[] lines = text.split("\n");
			// A number that does not parse stops the parsing like an unreadable line.
			try {
			for(String line : lines)
			{				
				String[] items = line.split("\\s+");
				// Splitting on whitespace leaves an empty first item when a line starts with
				// spaces, so '  0.5 3' gives ['', '0.5', '3']. That item is dropped so the count
				// checks below see two items. A blank line ends up with zero items and so stops
				// the reading with an error.
				if(items.length > 0 && items[0].isEmpty())
				{
					items = Arrays.copyOfRange(items, 1, items.length);
				}
				
				//Procesar cada linea
				int ruleId = -1;
				double score = 0;
				if(items.length == 2)
				{
					//Format S R
					score = Double.parseDouble(items[0]);
					ruleId = Integer.parseInt(items[1]);										
				}
				else if(items.length == 3 && items[1].equals(":"))
				{   
					//Format S : rule.XX
					score = Double.parseDouble(items[0]);		
					String rule = items[2];
					// Only a token starting with 'rule.' gives an id, so 'rule.12' yields 12. Any
					// other token leaves -1 and the line is skipped without an error.
					if(rule.startsWith("rule."))
					{
						String ruleText = rule.substring(5);
						ruleId = Integer.parseInt(ruleText);
					}					
				}
				else
				{
					//MOSTRAR ERROR AL USUARIO
					JOptionPane.showMessageDialog(owner, "Cannot interpret the line \"" + line + "\" (" + 
							Integer.toString(items.length) + " element(s))");
					break;
				}
								
				//Usar valor
				if(ruleId == -1)
				{
					continue;
				}
				
				//Repetir?
				if(owner.userScores.containsKey(ruleId))
				{
					JOptionPane.showMessageDialog(owner, "The score of source \"" + ruleId + "\" is defined several times");
					break;
				}
				else
				{
					owner.userScores.put(ruleId, score);			
				}
			}//for			
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(owner, "Cannot interpret the number (" + ex.getMessage() + ")");
			}
	    			
			owner.rebuildTable();
	    }
	}
		
}//CLASS
