/*
 * A JPanel whose four constructors match JPanel's and each call the private init after the
 * superclass constructor, while paint defers entirely to JPanel's painting.
 */
package com.qualara.shared.syntaxeditor.util;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class BaseLayoutPanel extends JPanel {

	//-----------------------------------------------------------------------
	// Methods
	//-----------------------------------------------------------------------
	public BaseLayoutPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	public BaseLayoutPanel(LayoutManager layout) {
		super(layout);
		init();
	}

	public BaseLayoutPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public BaseLayoutPanel() {
		init();
	}


	/**
	 * Every constructor calls this after JPanel's constructor returns, so the layout and
	 * double-buffering choice are already set.
	 */
	private void init() {}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
