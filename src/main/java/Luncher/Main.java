/*
 * Starts the application in one of two modes, after setting the default locale to US. With
 * "--render" as the first argument, it loads the input document into a main window that is never
 * shown, sizes the plot, paints it into an RGB image and writes that image as PNG, then returns.
 * Otherwise it lists the installed look-and-feel classes, applies the system one, shows the
 * window, opens the arguments and checks for updates. Any exception in either mode is printed and
 * ends main.
 */
package Luncher;

import Interface.Windows.MainWindow;
import app.update.UpdateChecker;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.UIManager;

/**
 * Executable main class
 */
public class Main {

  public static void main(final String[] args) {
    try {
      Locale.setDefault(Locale.US);

      // If render mode, open the input file and write an image in the output file.
      if (args.length > 2 && args[0].equals("--render")) {
          final String input = args[1];
          final String output = args[2];
          // Width and height come from the fourth and fifth arguments and size both the plot and
          // the image; a non-numeric value throws NumberFormatException, which the outer catch
          // prints.
          final int width = Integer.parseInt(args[3]);
          final int height = Integer.parseInt(args[4]);
          System.out.println("Render");
          // Open the document
          final MainWindow window = new MainWindow();
          window.setSize(800, 600);
          window.openArguments(new String[] {
            input
          }, true);
          window.viewDocument.setFilter(null);
          window.setPlotSize(width, height);
          // Write the image
          BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
          Graphics2D g2d = image.createGraphics();
          // The plotter paints straight into the image at the image size, so the PNG holds the
          // plot without the window ever being displayed.
          window.plotter.paint(g2d, width, height);
          ImageIO.write(image, "png", new File(output));
          System.out.println("Done");
          return;        
      }
      // Set a GUI theme
      try {
        System.out.println("Themes:");
        System.out.println("System = " + UIManager.getSystemLookAndFeelClassName() );
        System.out.println("crossPlat = " + UIManager.getCrossPlatformLookAndFeelClassName() );
        System.out.println("Java = com.sun.java.swing.plaf.motif.MotifLookAndFeel" );
        UIManager.getLookAndFeel();
        for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels() )
          System.out.println(info.getClassName());
        // A failure here is only reported, and the window still opens with the default look and
        // feel.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (final Exception e) {
        System.err.println("Look and feel not set.");
      }
      // Open the GUI window
      final MainWindow window = new MainWindow();
      window.setSize(800, 600);
      window.setVisible(true);
      // Load files passed on the command line
      window.openArguments(args, false);
      // Check for updates
      Thread.sleep(100);
      UpdateChecker.showUpdateWindow(window);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
