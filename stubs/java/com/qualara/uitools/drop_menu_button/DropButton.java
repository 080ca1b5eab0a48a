package com.qualara.uitools.drop_menu_button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Stand-in for the maker's uitools DropButton, which no registry serves: only the members the
 * syntax editor calls. A click drops a palette of the colors given to setColors; picking one makes
 * it the selected color, shown on the button's face, and notifies the action listeners.
 */
public class DropButton extends JButton {

	private FillButtonDrawer mDrawer;
	private Color mUserSelectedColor = Color.BLACK;
	private Color[] mColors = new Color[0];

	public DropButton(FillButtonDrawer drawer) {
		super(drawer);
		mDrawer = drawer;
	}

	public void setColors(Color[] colors) {
		mColors = colors;
	}

	public Color getUserSelectedColor() {
		return mUserSelectedColor;
	}

	public void setUserSelectedColor(Color color) {
		mUserSelectedColor = color;
		mDrawer.setColor(color);
		repaint();
	}

	/**
	 * A click on the button drops the palette; only picking a color reaches the listeners.
	 */
	@Override
	protected void fireActionPerformed(ActionEvent event) {
		final JPopupMenu palette = new JPopupMenu();
		palette.setLayout(new GridLayout(0, 6, 2, 2));
		for (final Color color : mColors) {
			JButton swatch = new JButton();
			swatch.setBackground(color);
			swatch.setPreferredSize(new Dimension(18, 18));
			swatch.addActionListener(e -> {
				palette.setVisible(false);
				setUserSelectedColor(color);
				super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "colorSelected"));
			});
			palette.add(swatch);
		}
		palette.show(this, 0, getHeight());
	}
}
