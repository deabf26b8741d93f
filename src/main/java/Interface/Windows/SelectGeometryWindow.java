/*
 * Lists geometries in a scrolling list so one can be chosen, with Ok and Cancel buttons along the
 * bottom. The list's model and both buttons' listeners are each given this dialog.
 * selectedGeometry is public and starts as null.
 */
package Interface.Windows;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import geometry.Geometry;
import net.miginfocom.swing.MigLayout;

public class SelectGeometryWindow extends JDialog {
	public static void main(String[] args) {
		try {
			SelectGeometryWindow dialog = new SelectGeometryWindow();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts as null, and this class never sets it.
	 */
	public Geometry selectedGeometry = null;
	/**
	 * Package-visible and raw-typed, so its items are plain Objects.
	 */
	JList geometryList;

	public SelectGeometryWindow() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(SelectGeometryWindow.class.getResource("/Resources/pickaxe.png")));
		setModalityType(ModalityType.DOCUMENT_MODAL);
		setTitle("Select geometry");
		setBounds(100, 100, 250, 258);
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow][]"));
		{
			JButton okButton = new JButton("Ok");
			okButton.addActionListener(new ConfirmGeometryListener(this));


			JScrollPane scrollPane = new JScrollPane();
			getContentPane().add(scrollPane, "flowx,cell 0 0,grow");

			geometryList = new JList();
			// GeometryListModel is given this dialog and supplies the list's entries.
			geometryList.setModel(new GeometryListModel(this));
			scrollPane.setViewportView(geometryList);


			getContentPane().add(okButton, "flowx,cell 0 1,alignx right");

			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new CancelGeometryListener(this));

			getContentPane().add(cancelButton, "cell 0 1,alignx right");

		}
	}
	

}
