/*
 * Exports the main plot to a png or svg file chosen by the user. It builds a suggested name from
 * the open file and the visible time window, starts the chooser in the last export folder, records
 * the chosen folder, then picks the writer from the extension in the typed name. Png goes through
 * a panel-sized RGB bitmap painted by owner.paintPlot; svg is drawn by owner.plotter.paintContent
 * into an SvgGraphics. Any failure is printed and shown in a message box.
 */
package Interface.Windows;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import Interface.TimelinePainter;
import app.svg.SvgGraphics;

final class ExportPictureListener implements ActionListener {
	private MainWindow owner;

	ExportPictureListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Exports the plot as a png or svg picture*/
	public final void actionPerformed(ActionEvent actionEvent){
		MainWindow owner=this.owner;
		
		final JFileChooser action = new JFileChooser();
		
		/* Build file name */
		String name="snapshot";
		// currentFile must not be null; when it is empty the suggested name is just snapshot plus
		// the time parts.
		if(!owner.currentFile.isEmpty()) {
			name+="_";
			String filename=new File(owner.currentFile).getName();
			int p=filename.lastIndexOf('.');
			name+=(p>0)?filename.substring(0,p):filename;
		}
		// The _t part is the midpoint of the visible window: startTime 10 and span 4 give 12,
		// formatted by TimelinePainter.numberFormat.
		name+="_t"+TimelinePainter.numberFormat.format(owner.plotter.startTime+owner.plotter.span/2.0);
		name+="_w"+TimelinePainter.numberFormat.format(owner.plotter.span);
		name+=".png";
		
		if(MainWindow.preferences.get("lastExportPictureDir", null)!=null)
			name=MainWindow.preferences.get("lastExportPictureDir", "")+"/"+name;
		else if(!owner.currentFile.isEmpty())
			name=new File(owner.currentFile).getParent()+"/"+name;
		action.setSelectedFile(new File(name));
		FileNameExtensionFilter pngFilter=new FileNameExtensionFilter("png files (*.png)", "png");
		action.addChoosableFileFilter(pngFilter);
		action.addChoosableFileFilter(new FileNameExtensionFilter("svg files (*.svg)", "svg"));
		// The selected filter never decides the format; only the extension in the typed name does.
		action.setFileFilter(pngFilter);

		int returnVal = action.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String fileName=action.getSelectedFile().getPath();
			String path=action.getSelectedFile().getParent();

			System.out.println("Export picture in \""+fileName+"\" in "+path);
			// Stored before writing, so the folder is kept even when the export then fails.
			MainWindow.preferences.put("lastExportPictureDir", path);
			
			try {
				String extention="";
				int p=fileName.lastIndexOf('.');
				// Only the text after the last dot counts, in any case, so "PNG" is a png.
				if(p>0) extention=fileName.substring(p+1);
				
				if(extention.equalsIgnoreCase("png")) {
					// A panel width or height of zero makes this constructor throw, and the catch
					// below reports it.
					BufferedImage bufferImage=new BufferedImage(owner.plotPanel.getWidth(), owner.plotPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
					Graphics2D graphics=bufferImage.createGraphics();
					owner.paintPlot(graphics);
					ImageIO.write(bufferImage, "png", new File(fileName));
				}
				else if(extention.equalsIgnoreCase("svg")) {
					SvgGraphics output=new SvgGraphics(owner.plotPanel.getWidth(), owner.plotPanel.getHeight());
					// paintContent draws straight into the svg; paint would only copy a bitmap.
					owner.plotter.paintContent(output, owner.plotPanel.getWidth(), owner.plotPanel.getHeight());
					output.save(new File(fileName));
				}
				else
					throw new Exception("Unknow exception \""+extention+"\"");
			}
			catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.toString());
			}
		}
	}
}
