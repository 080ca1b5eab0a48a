package com.qualara.uitools.drop_menu_button;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Stand-in for the maker's uitools FillButtonDrawer, which no registry serves: the face of a
 * DropButton, a swatch filled with the selected color.
 */
public class FillButtonDrawer implements Icon {

	private Color mColor = Color.BLACK;

	void setColor(Color color) {
		mColor = color;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(mColor);
		g.fillRect(x, y, getIconWidth(), getIconHeight());
		g.setColor(Color.GRAY);
		g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
	}

	public int getIconWidth() {
		return 24;
	}

	public int getIconHeight() {
		return 12;
	}
}
