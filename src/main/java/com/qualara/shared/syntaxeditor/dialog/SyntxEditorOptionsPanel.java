/*
 * Builds the syntax editor's options panel out of titled sub-panels of checkboxes and per-token
 * font controls. Every control reads its starting value from one shared SyntaxEditorState, or from
 * a FontState it returns. On each click the control writes the new value straight back into that
 * object, sets the matching "changed" flag and calls the optional callback. No apply step exists,
 * so the caller learns what changed by reading the state and its flags afterwards. Controls are
 * appended to mComponentOrder as they are created, and the caller can fetch that list as a focus
 * order.
 */
package com.qualara.shared.syntaxeditor.dialog;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.FontState;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;
import com.qualara.shared.syntaxeditor.util.BaseLayoutPanel;
import com.qualara.shared.syntaxeditor.util.MyTableLayout;
import com.qualara.uitools.drop_menu_button.DropButton;
import com.qualara.uitools.drop_menu_button.FillButtonDrawer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class SyntxEditorOptionsPanel extends BaseLayoutPanel {
	
	
	/**
	 * Called with no arguments after any control in the panel is clicked; to find out what
	 * changed, the listener must read the state object and its changed flags.
	 */
	public interface SyntaxEditorOptionsCallback {
		public void optionChanged();
	   }
	/**
	 * The constructor replaces this default with its argument; every inner panel and listener
	 * reads and writes through this field, so it must be set before any sub-panel is built.
	 */
	SyntaxEditorState mSyntaxEditorState = new SyntaxEditorState();
	/**
	 * May be null, since the two-argument constructor passes null; every listener in this class
	 * checks for null before calling it.
	 */
	SyntaxEditorOptionsCallback mCallback;
	/**
	 * When true, the labels of the font rows get no displayed mnemonic; the checkbox mnemonics are
	 * set either way.
	 */
	boolean mIsMacOS = false;

	JCheckBox mOptimizeRtoLCheckbox;
	
	/**
	 * Filled as each control is created, so its order follows the order in which the constructor
	 * builds the sub-panels; the right-to-left checkbox is never added here.
	 */
	public Vector<Object> mComponentOrder = new Vector<Object>();

	
	/**
	 * Builds the panel with no callback; edits still reach the state object, and only the
	 * notification is skipped.
	 */
	public SyntxEditorOptionsPanel(SyntaxEditorState syntaxEditorState, boolean isMac) {
		this(null, syntaxEditorState, isMac);
	}
	public SyntxEditorOptionsPanel(SyntaxEditorOptionsCallback callback, SyntaxEditorState syntaxEditorState, boolean isMac) {
		// The three fields are assigned before any sub-panel is built, because the inner panels
		// read mSyntaxEditorState and isMacOS() while they are being constructed.
		mSyntaxEditorState = syntaxEditorState;
		mCallback = callback;
		mIsMacOS = isMac;

		// set up TableLayout
		double columns[] = { 6.0, -2.0, -2.0, 6.0 };
		double rows[] = { 6.0, -2.0, -2.0, -1.0, -2.0, -1.0, 6.0 };
		MyTableLayout mainLayout = new MyTableLayout(columns, rows);     
		
		setLayout(mainLayout);

		
		// Must run before the add call that places mOptimizeRtoLCheckbox; otherwise that call
		// would receive a null component.
		createOptimizeRtoLeftCheckbox();
		
		
		// The sub-panels are constructed in this order, which fixes mComponentOrder: the color
		// options first, then auto-complete, gutter, validation and the miscellaneous panes.
		add(new SyntaxColorOptionsPanel(), "1,  1, 1, 2");
		add(new SyntaxAutoCompleteOptionsPanel(), "2,  1");
		add(new SyntaxGutterOptionsPanel(), "2,  2");
		add(new SyntaxValidationOptionsPanel(), "1,  3, 1, 4");
		add(new MiscOptionsPane(), "2,  3");
		add(mOptimizeRtoLCheckbox, "2,  4, 2, 4, l, b");
		add(new JPanel(), "1,  3");
		add(new JPanel(), "2,  5");

		mainLayout.setHGap(5);
		mainLayout.setVGap(5);
	}

	/**
	 * Creates the right-to-left checkbox, selects it from the state and wires its listener; unlike
	 * the other checkboxes, it is not put into mComponentOrder.
	 */
	private void createOptimizeRtoLeftCheckbox() {
		mOptimizeRtoLCheckbox = new JCheckBox(SyntaxEditorResUtil.getString("IDS_OPTIMIZE_RTOL"));
		mOptimizeRtoLCheckbox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The callback fires before the state is updated, so a callback that reads the
				// state here sees the value from before this click.
				if (mCallback!=null)
					mCallback.optionChanged();
				
				// The changed flag is set on every click, even when a second click puts the value
				// back to where it started.
				mSyntaxEditorState.setOptimizeRtoLChanged(true);
				mSyntaxEditorState.setOptimizeRtoL(mOptimizeRtoLCheckbox.isSelected());
			}
		});

		mOptimizeRtoLCheckbox.setSelected(mSyntaxEditorState.isOptimizeRtoL());
		mOptimizeRtoLCheckbox.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_OPTIMIZE_RTOL").intValue());
	}

	/**
	 * Returns the current SyntaxEditorState.
	 * 
	 * @return the editor state edited by this panel
	 */
	public SyntaxEditorState getSyntaxEditorState() {
		// Returns the same object passed to the constructor, with every edit made through the
		// controls already written into it.
		return mSyntaxEditorState;
	}

	/**
	 * Returns the components of this panel in the order they were created.
	 * 
	 * @return the component focus order
	 */
	public Vector<Object> getComponentFocusOrder() {
		// Returns the field itself rather than a copy, so a caller that changes the list also
		// changes this panel's list.
		return mComponentOrder;
	}

	public boolean isMacOS() {
		return mIsMacOS;
	}

	
	/**
	 * Holds the highlighting checkbox and one label plus FontOptionsPanel row for each of
	 * commands, subcommands, keywords, values and comments, each row bound to the FontState the
	 * matching getter returns.
	 */
	private class SyntaxColorOptionsPanel extends BaseLayoutPanel {

		private JCheckBox mDisplayHighlightingCB;

		public SyntaxColorOptionsPanel() {
			this.setBorder(BorderFactory.createTitledBorder(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_CODING_TITLE")));
			initPanel();
		}
		private void initPanel() {

			// set up TableLayout
			double columns[] = { 6.0, -2.0, -2.0, 6.0 };
			double rows[] = { 1.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, 1.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);            
			this.setLayout(tableLayout);                    
			
			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5
			

			this.mDisplayHighlightingCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_DISPLAY_SYNTAX_COLOR_CODING"));
			this.mDisplayHighlightingCB.setSelected(mSyntaxEditorState.isDisplayHighlighting());
			this.mDisplayHighlightingCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_DISPLAY_SYNTAX_COLOR_CODING").intValue());
			// Added before any font row below, so this checkbox comes first in the focus order;
			// each of the five rows then adds four entries (bold, italic, underline, color).
			mComponentOrder.add(this.mDisplayHighlightingCB);
			this.mDisplayHighlightingCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					// As in the other checkbox listeners, the flag is raised before the value is
					// stored, and only after the callback has run.
					mSyntaxEditorState.setDisplayHighlightingChanged(true);
					mSyntaxEditorState.setDisplayHighlighting(mDisplayHighlightingCB.isSelected());
				}
			});
			this.add(this.mDisplayHighlightingCB, "1,  1, 2, 0,LEFT, TOP");
			
			JLabel label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_COMMANDS_TITLE"));
			// Label mnemonics are skipped on macOS; FontOptionsPanel links each label to its row's
			// bold toggle with setLabelFor, so the mnemonic moves focus there.
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_COLOR_COMMANDS_TITLE").intValue());
			this.add(label, "1,  2");
			// The toggles in the row write into whatever FontState this getter returns, and the
			// label is passed in so the row can attach it to its first toggle.
			final FontOptionsPanel fontOptionsPanel = new FontOptionsPanel(label, mSyntaxEditorState.getCommandsFontState());
			this.add(fontOptionsPanel, "2,  2");

			label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_COLOR_SUBCOMMANDS_TITLE").intValue());
			this.add(label, "1, 3");
			final FontOptionsPanel fontOp = new FontOptionsPanel(label, mSyntaxEditorState.getSubCommandsFontState());
			this.add(fontOp, "2,  3");

			label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_KEYWORDS_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_COLOR_KEYWORDS_TITLE").intValue());
			this.add(label, "1,  4");
			final FontOptionsPanel fontOpKeywords = new FontOptionsPanel(label, mSyntaxEditorState.getKeywordsFontState());
			this.add(fontOpKeywords, "2,  4");
			
			label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_VALUES_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_COLOR_VALUES_TITLE").intValue());
			this.add(label, "1,  5");
			final FontOptionsPanel fontOpValues = new FontOptionsPanel(label, mSyntaxEditorState.getValueFontState());
			this.add(fontOpValues, "2,  5");
			
			label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_COLOR_COMMENTS_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_COLOR_COMMENTS_TITLE").intValue());
			this.add(label, "1,  6");
			final FontOptionsPanel fontOpComments = new FontOptionsPanel(label, mSyntaxEditorState.getCommentsFontState());
			this.add(fontOpComments, "2,  6");
		}
	}

	/**
	 * Holds the validation-coloring checkbox and two font rows, one for error commands and one for
	 * errors within commands, built the same way as the color panel's rows.
	 */
	private class SyntaxValidationOptionsPanel extends BaseLayoutPanel {

		private JCheckBox mDisplayValidationColoringCB;

		public SyntaxValidationOptionsPanel() {
			this.setBorder(BorderFactory.createTitledBorder(SyntaxEditorResUtil.getString("IDS_ERROR_COLOR_CODING_TITLE")));
			initPanel();
		}
		private void initPanel() {

			// set up TableLayout
			double columns[] = { 6.0, -2.0, -2.0, 6.0 };
			double rows[] = { 6.0, -2.0, -2.0, -2.0, 6.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);            
			this.setLayout(tableLayout);                    
			
			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5
			

			this.mDisplayValidationColoringCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_DISPLAY_SYNTAX_VALIDATION_CODING"));
			this.mDisplayValidationColoringCB.setSelected(mSyntaxEditorState.isDisplayValidationColoring());
			this.mDisplayValidationColoringCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_DISPLAY_SYNTAX_VALIDATION_CODING").intValue());
			// Lands in the focus order after the color, auto-complete and gutter controls, because
			// the constructor builds this panel fourth.
			mComponentOrder.add(this.mDisplayValidationColoringCB);
			this.mDisplayValidationColoringCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setDisplayValidationColoringChanged(true);
					mSyntaxEditorState.setDisplayValidationColoring(mDisplayValidationColoringCB.isSelected());
				}
			});
			this.add(this.mDisplayValidationColoringCB, "1,  1, 2, 0");
			
			JLabel label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_VALIDATION_COMMANDS_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_VALIDATION_COMMANDS_TITLE").intValue());
			this.add(label, "1,  2");
			final FontOptionsPanel fontOptionsPanel = new FontOptionsPanel(label, mSyntaxEditorState.getErrorCommandsFontState());
			this.add(fontOptionsPanel, "2,  2");

			label = new JLabel(SyntaxEditorResUtil.getString("IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE"));
			if (!isMacOS())
				label.setDisplayedMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_SYNTAX_VALIDATION_WITHIN_COMMANDS_TITLE").intValue());
			this.add(label, "1, 3");
			final FontOptionsPanel fontOp = new FontOptionsPanel(label, mSyntaxEditorState.getErrorWithinCommandsFontState());
			this.add(fontOp, "2,  3");

		}
	}
	/**
	 * Holds a single checkbox that turns automatic display of auto-completion on or off in the
	 * shared state.
	 */
	private class SyntaxAutoCompleteOptionsPanel extends BaseLayoutPanel {

		private JCheckBox mAutoShowAutoCompleteCB;

		public SyntaxAutoCompleteOptionsPanel() {
			this.setBorder(BorderFactory.createTitledBorder(SyntaxEditorResUtil.getString("IDS_AUTO_COMPLETE_SETTINGS_TITLE")));
			initPanel();
		}
		private void initPanel() {

			// set up TableLayout
			double columns[] = { 2.0, -2.0, 2.0 };
			double rows[] = { 2.0, -2.0, 2.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);            
			this.setLayout(tableLayout);                    
			
			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5
			
			mAutoShowAutoCompleteCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_AUTO_DISPLAY_CONTROL"));
			boolean val = mSyntaxEditorState.isAutoCompleteActive();
			
			mAutoShowAutoCompleteCB.setSelected(val);
			mAutoShowAutoCompleteCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_AUTO_DISPLAY_CONTROL").intValue());
			// Follows all the color panel's controls in mComponentOrder, since this panel is built
			// second.
			mComponentOrder.add(this.mAutoShowAutoCompleteCB);
			mAutoShowAutoCompleteCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setAutoCompleteChanged(true);
					mSyntaxEditorState.setAutoCompleteActive(mAutoShowAutoCompleteCB.isSelected());
				}
			});
			this.add(mAutoShowAutoCompleteCB, "1,  1");
		}
	}	
	/**
	 * Holds two checkboxes, for line numbers and for command spans; each updates its own value and
	 * changed flag in the shared state.
	 */
	private class SyntaxGutterOptionsPanel extends BaseLayoutPanel {

		private JCheckBox mDisplayLineNumsCB;
		private JCheckBox mDisplayCommandSpansCB;

		public SyntaxGutterOptionsPanel() {
			this.setBorder(BorderFactory.createTitledBorder(SyntaxEditorResUtil.getString("IDS_GUTTER_TITLE")));
			initPanel();
		}
		private void initPanel() {

			// set up TableLayout
			double columns[] = { 6.0, -2.0, 6.0 };
			double rows[] = { 6.0, -2.0, -2.0, 6.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);            
			this.setLayout(tableLayout);                    
			
			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5
			
			mDisplayLineNumsCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_DISPLAY_LINE_NUMS"));
			boolean val = mSyntaxEditorState.isDisplayLineNums();
			
			mDisplayLineNumsCB.setSelected(val);
			mDisplayLineNumsCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_DISPLAY_LINE_NUMS").intValue());
			mComponentOrder.add(this.mDisplayLineNumsCB);
			mDisplayLineNumsCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setDisplayLineNumsChanged(true);
					mSyntaxEditorState.setDisplayLineNums(mDisplayLineNumsCB.isSelected());
				}
			});
			this.add(mDisplayLineNumsCB, "1,  1");
			
			mDisplayCommandSpansCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_DISPLAY_COMMAND_SPANS"));
			// The same local is reused for the second checkbox's starting value.
			val = mSyntaxEditorState.isDisplayCommandSpans();
			
			mDisplayCommandSpansCB.setSelected(val);
			mDisplayCommandSpansCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_DISPLAY_COMMAND_SPANS").intValue());
			mComponentOrder.add(this.mDisplayCommandSpansCB);
			mDisplayCommandSpansCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setDisplayCommandSpansChanged(true);
					mSyntaxEditorState.setDisplayCommandSpans(mDisplayCommandSpansCB.isSelected());
				}
			});
			this.add(mDisplayCommandSpansCB, "1,  2");
		}
	}	

	
	/**
	 * Holds the checkboxes for showing the navigation pane and for displaying the error pane
	 * automatically; these are the last entries in mComponentOrder.
	 */
	private class MiscOptionsPane extends BaseLayoutPanel {
		
		JCheckBox mDisplayNavigationPaneCB;
		JCheckBox mAutoDisplayErrorPaneCB;
		
		public MiscOptionsPane() {
			this.setBorder(BorderFactory.createTitledBorder(SyntaxEditorResUtil.getString("IDS_PANELS_TITLE")));
			initPanel();
		}
		private void initPanel() {

			// set up TableLayout
			double columns[] = { 6.0, -2.0, 6.0 };
			double rows[] = { 6.0, -2.0, -2.0, 6.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);            
			this.setLayout(tableLayout);                    
			
			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5
			

			mDisplayNavigationPaneCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_DISPLAY_NAVIGATION_PANE"));
			mDisplayNavigationPaneCB.setSelected(mSyntaxEditorState.isDisplayNavigationPane());
			mDisplayNavigationPaneCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_DISPLAY_NAVIGATION_PANE").intValue());
			mComponentOrder.add(this.mDisplayNavigationPaneCB);
			mDisplayNavigationPaneCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setDisplayNavigationPaneChanged(true);
					mSyntaxEditorState.setDisplayNavigationPane(mDisplayNavigationPaneCB.isSelected());
				}
			});
			this.add(mDisplayNavigationPaneCB, "1,  1");

			mAutoDisplayErrorPaneCB = new JCheckBox(SyntaxEditorResUtil.getString("IDS_AUTO_DISLAY_ERRORPANE"));
			mAutoDisplayErrorPaneCB.setSelected(mSyntaxEditorState.isAutoDisplayErrorPane());
			mAutoDisplayErrorPaneCB.setMnemonic(SyntaxEditorResUtil.getAccessKey("IDS_AUTO_DISLAY_ERRORPANE").intValue());
			mComponentOrder.add(this.mAutoDisplayErrorPaneCB);
			mAutoDisplayErrorPaneCB.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (mCallback!=null)
						mCallback.optionChanged();
					
					mSyntaxEditorState.setAutoDisplayErrorPaneChanged(true);
					mSyntaxEditorState.setAutoDisplayErrorPane(mAutoDisplayErrorPaneCB.isSelected());
				}
			});
			this.add(mAutoDisplayErrorPaneCB, "1,  2");
		}
	}

	/**
	 * Selects which attribute of a FontState a FontAction writes when its button is clicked.
	 */
	public enum FONT_TYPE {bold, underline, italicized, color};
	/**
	 * One instance is created per style toggle button, bound to that button's FontState and to the
	 * one attribute the button controls.
	 */
	class FontAction extends AbstractAction {
	    private FontState fontState;
	    FONT_TYPE fontType;
	    public FontAction(String name, Icon icon,FONT_TYPE fontType, FontState fontState) {
	      super(name, icon);
	      this.fontState = fontState;
	      this.fontType = fontType;
	    }
	    /**
	     * Casts the event source to JToggleButton, so this action must only be attached to toggle
	     * buttons. Swing has already flipped the button's selected state when the action runs, so
	     * isSelected() gives the new value.
	     */
	    public void actionPerformed(java.awt.event.ActionEvent e) {
			// Like the checkbox listeners, this notifies before writing the FontState, so the
			// callback sees the previous style.
			if (mCallback!=null)
				mCallback.optionChanged();
			
	    	if (fontType == FONT_TYPE.bold) {
	    		JToggleButton btn = (JToggleButton)e.getSource();
	    		// The value is written before its changed flag; both go into the FontState shared
	    		// with the state object.
	    		fontState.setBold(btn.isSelected() );
	    		fontState.setBoldChanged(true);
	    	}
	    	else
	    	if (fontType == FONT_TYPE.italicized) {
	    		JToggleButton btn = (JToggleButton)e.getSource();
	    		fontState.setItalic(btn.isSelected());
	    		fontState.setItalicChanged(true);
 	    	}
	    	if (fontType == FONT_TYPE.underline) {
	    		JToggleButton btn = (JToggleButton)e.getSource();
	    		fontState.setUnderline(btn.isSelected());
	    		fontState.setUnderlineChanged(true);
	    	}
	    	if (fontType == FONT_TYPE.color) {
	    	}
	    }
	}

	
	
	/**
	 * One row of controls for a single FontState: bold, italic and underline toggles plus a color
	 * drop button. Each control writes into mFontState and notifies the enclosing panel's
	 * callback.
	 */
	private class FontOptionsPanel extends BaseLayoutPanel {
		FontState mFontState;
		JToggleButton mBold;
		JToggleButton mItalicized;
		JToggleButton mUnderline;
		private DropButton mColorDropButton;
		
		
		public FontOptionsPanel(JLabel label, FontState fontState) {
			mFontState = fontState;
			initPanel(label);
		}

		private void initPanel(JLabel label) {

			// set up TableLayout
			double columns[] = { -2.0, -2.0, -2.0, -2.0 };
			double rows[] = { -2.0, -2.0 };
			MyTableLayout tableLayout = new MyTableLayout(columns, rows);
			this.setLayout(tableLayout);

			tableLayout.setHGap(7); // all hgaps 7
			tableLayout.setVGap(5); // all vgaps 5


			// The action has an empty name, so only the icon shows; the image path is itself
			// looked up from the resource strings.
			mBold = new JToggleButton(new FontAction("", new ImageIcon(SyntaxEditorResUtil.getImageResource(SyntaxEditorResUtil.getString("IDS_BOLD_IMAGE"))), FONT_TYPE.bold, mFontState));
			// Zero margins keep the toggle tight around its icon; the toggle's preferred size is
			// later used to size the color button.
			mBold.setMargin(new Insets(0,0,0,0));
			mBold.setSelected(mFontState.isBold());
			mComponentOrder.add(mBold);
			// Only the bold toggle is linked to the row's label, so the label's mnemonic moves
			// focus to this toggle.
			label.setLabelFor(mBold);

			mItalicized = new JToggleButton(new FontAction("", new ImageIcon(SyntaxEditorResUtil.getImageResource(SyntaxEditorResUtil.getString("IDS_ITALIC_IMAGE"))) , FONT_TYPE.italicized, mFontState));
			mItalicized.setSelected(mFontState.isItalic());
			mItalicized.setMargin(new Insets(0,0,0,0));
			mComponentOrder.add(mItalicized);

			mUnderline = new JToggleButton(new FontAction("", new ImageIcon(SyntaxEditorResUtil.getImageResource(SyntaxEditorResUtil.getString("IDS_UNDERLINE_IMAGE"))), FONT_TYPE.underline, mFontState));
			mUnderline.setSelected(mFontState.isUnderline());
			mUnderline.setMargin(new Insets(0,0,0,0));
			mComponentOrder.add(mUnderline);

			FillButtonDrawer fillButtonDrawer = new FillButtonDrawer();
			mColorDropButton = new DropButton(fillButtonDrawer);
			// Added after the three toggles, so each row contributes bold, italic, underline and
			// color to the focus order in that sequence.
			mComponentOrder.add(mColorDropButton);
			// Gives the drop button its palette before the current color from mFontState is
			// selected on it.
			setTextColors();
	        
			// getSize() only supplies a Dimension object, and both of its fields are overwritten.
			// The width becomes twice the bold toggle's preferred width and the height ten more: a
			// 22 by 20 toggle gives a 44 by 30 color button.
			Dimension d = mColorDropButton.getSize();
	        d.width = mBold.getPreferredSize().width*2;
	        d.height = mBold.getPreferredSize().height+10;
	        mColorDropButton.setPreferredSize(d);
	        
	        mColorDropButton.setUserSelectedColor(mFontState.getColor());


	        // Unlike the toggles and checkboxes, this listener stores the color and sets its
	        // changed flag before notifying, so the callback already sees the new color.
	        mColorDropButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
			        mFontState.setColor(mColorDropButton.getUserSelectedColor());
					mFontState.setColorChanged(true);
					
					if (mCallback!=null)
						mCallback.optionChanged();
				}
			});
			
			// The four controls are placed in the same sequence in which they were appended to
			// mComponentOrder.
			this.add(mBold, "0, 0");
			this.add(mItalicized, "1,  0");
			this.add(mUnderline, "2,  0");
			
			this.add(mColorDropButton, "3,  0");
		}
		
	    
	    /**
	     * Installs a fixed palette of 30 colors, listed as five rows of six from dark shades to
	     * light ones; every FontOptionsPanel gets the same colors.
	     */
	    private void setTextColors() {
	        Color[] rainbowColors = new Color[] {
	            // row 1
	            new Color(124, 40, 125),        //  purple
	            new Color(40, 42, 115),         //  dark blue - indigo
	            new Color(26, 95, 118),         //  dark blue
	            new Color(10, 86, 44),          //  dark green
	            new Color(162, 22, 25),         //  red
	            new Color(51, 51, 51),          //  dark gray
	            
	            // row 2
	            new Color(187, 63, 127),        //  hot pink
	            new Color(62, 88, 172),         //  med blue
	            new Color(36, 139, 172),        //  med light blue
	            new Color(13, 141, 70),         //  med green
	            new Color(239, 51, 56),         //  med red
	            new Color(102, 102, 102),       //  med gray
	            
	            // row 3
	            new Color(121, 122, 167),       //  med purple
	            new Color(93, 97, 255),         //  med bright blue
	            new Color(0, 166, 164),         //  med bright blue-ish
	            new Color(46, 184, 72),         //  med bright green
	            new Color(248, 152, 29),        //  med orange
	            new Color(153, 153, 153),       //  light gray

	            // row 4
	            new Color(184, 155, 201),       //  med light purple
	            new Color(122, 170, 213),       //  med light "aqua"
	            new Color(72, 194, 197),        //  med light "aqua"
	            new Color(112, 220, 132),       //  med light green
	            new Color(211, 206, 151),       //  med light gold
	            new Color(204, 204, 204),       //  "neutral" light gray

	            // row 5
	            new Color(238, 215, 250),       //  light purple
	            new Color(203, 230, 252),       //  light "aqua"
	            new Color(210, 247, 247),       //  light "aqua"
	            new Color(215, 240, 219),       //  light green
	            new Color(249, 234, 172),       //  light yellow
	            new Color(228, 228, 228),       //  very light gray
	        };
			// Each call builds a new array, so no two drop buttons are handed the same array
			// instance.
			mColorDropButton.setColors(rainbowColors);
		}
	}

}
