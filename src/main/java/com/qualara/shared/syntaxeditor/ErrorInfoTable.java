/*
 * Shows syntax errors as rows of a read-only three-column table (line, command, information) and
 * lets users copy the selected rows through a right-click menu. Callers fill it with clearAll and
 * addErrorRow, which keeps at most fifty error rows plus one warning row; doSelectionInTable then
 * selects and focuses. Construction sets up the model, the selection rules, the column widths and
 * renderers, and the mouse listener that shows the popup. addCopyMenuItem must be called before
 * the first popup trigger, since the listener enables mCopyItem. Both cell renderers shade even
 * rows light gray and odd rows white, and they resize rows or columns to fit their content while
 * painting.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.uitools.clipboard.AppClipboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ErrorInfoTable extends JTable {
	
	//--------------------------------------------------------------------------------------------------------------------
	// variables
	
	private JMenuItem mCopyItem;
	/**
	 * Context menu holding the copy item added by addCopyMenuItem; MousePopupListener shows it.
	 */
	private JPopupMenu mPopupMenu = new JPopupMenu();
	
	/**
	 * Count of real error rows kept; the row added when the model already holds this many is a
	 * warning, so the table never holds more than 51 rows.
	 */
	private final static int MAX_ERROR_NUM = 50;
	
	/**
	 * Column indexes into the model; loops in this class walk from COLUMN_LINE through
	 * COLUMN_INFO, so the three must stay 0, 1 and 2 in that order.
	 */
	public static final int COLUMN_LINE    = 0;
	public static final int COLUMN_COMMAND = 1;
	public static final int COLUMN_INFO    = 2;
	
	//--------------------------------------------------------------------------------------------------------------------
	
	/** Constructor **/
	public ErrorInfoTable(){
		init();
	}
	
	/** select the first row if nothing is selected and focus the table */
	public void doSelectionInTable(){
		// Nothing is selected or focused when the table is empty; an existing selection is kept
		// and only focus is requested.
		if( getModel().getRowCount() > 0 ){
			if( getSelectedRows().length == 0 ){
				setRowSelectionInterval( 0, 0 );
			}
			requestFocusInWindow(); // set focus to Table. 
		}
	}
	
	public void clearAll(){
		DefaultTableModel dtm = (DefaultTableModel)this.getModel();
		int rCount = dtm.getRowCount();
		// Removes rows from the last index down, so each removal leaves the indexes still to be
		// visited unchanged.
		for( int i=(rCount-1); i>=0; i-- ){
			dtm.removeRow( i );
		}
	}
	
	public void addErrorRow( ErrorInfo error ){
		DefaultTableModel dtm = (DefaultTableModel)this.getModel();
		// Once the warning row exists (row count 51), further errors are dropped without notice.
		if( dtm.getRowCount() > MAX_ERROR_NUM ) {
			return;
		}
		Object[] errorRow; 
		// Example: after 50 errors, the 51st call adds a row of two dashes and the localized
		// exceed warning instead of its own data.
		if( dtm.getRowCount() == MAX_ERROR_NUM ){
			errorRow = new Object[] { "-", "-", SyntaxEditorResUtil.getString( "IDS_ERRORPANE_EXCEED_WARN" ) }; 
		}else {
			errorRow = new Object[] { error.getLineNumber(), error.getCommand(), error.getInformation() };
		}
		dtm.addRow( errorRow );
	}
	
	/** return the selected error rows contents */
	public String getSelectedString(){
		int[] rows = getSelectedRows();
		DefaultTableModel dtm = (DefaultTableModel)getModel();
		StringBuffer sb = new StringBuffer();
		// Each row becomes its three cell texts, each followed by a space, and rows are joined by
		// newlines with none after the last; rows (3, GET, bad) and (7, SORT, x) give "3 GET bad "
		// and "7 SORT x " on two lines. toString is called on every cell, so no cell may be null.
		for( int i=0; i<rows.length; i++ ){
			int row = rows[i];
			for( int col = ErrorInfoTable.COLUMN_LINE; col <= ErrorInfoTable.COLUMN_INFO; col++ ) {
				sb.append( dtm.getValueAt( row, col).toString() );
				sb.append(" ");
			}
			if( i<(rows.length-1)){
				sb.append('\n');
			}
		}
		return sb.toString();
	}
	
	public void addCopyMenuItem( String label ){
		// Starts disabled; checkPopup enables it only when at least one row is selected at the
		// moment the menu opens.
		mCopyItem = new JMenuItem( label );
		mCopyItem.addActionListener( new CopyAction() );
		mCopyItem.setEnabled( false );
		mCopyItem.setHorizontalTextPosition( SwingConstants.RIGHT );
		mPopupMenu.add( mCopyItem );
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	// private 	
	private void init(){
		String[] columns = new String[] { SyntaxEditorResUtil.getString( "IDS_ERRORPANE_LINE" ),
										  SyntaxEditorResUtil.getString( "IDS_ERRORPANE_COMMAND" ),
										  SyntaxEditorResUtil.getString( "IDS_ERRORPANE_INFO" ) };
		// use the inherited focus traversal keys instead of the table's own.
		this.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null );
		this.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null );
		// Every cell refuses editing, so the table is read-only and rows come only from
		// addErrorRow.
		setModel( new DefaultTableModel( (Object[][])null, columns ) {
			public boolean isCellEditable(int row, int column) {
				return false;
		    }
		});
		// Header style
		JLabel hLabel = (JLabel)this.getTableHeader().getDefaultRenderer();
		// The cast requires the header's default renderer to be a JLabel;
		// setupColWidthAndCellRenderer later replaces each column's header renderer.
		hLabel.setHorizontalAlignment( SwingConstants.LEFT );
		
		this.setCellSelectionEnabled( false );
		// Multiple-interval row selection lets users pick several error rows at once for copying.
		this.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		this.setRowSelectionAllowed( true );	
		this.setShowGrid( false );
		this.getSelectionModel().addListSelectionListener( this );
		// column width setting
		setupColWidthAndCellRenderer();
		
		addMouseListener( new MousePopupListener() );
	}
	
	private void setupColWidthAndCellRenderer(){
		// Base unit for all widths: the line column is fixed at 50, the command column is at least
		// 100, and the information column prefers 700 within 500 to 750.
		int colWidth = 50;
		for( int col = ErrorInfoTable.COLUMN_LINE; col <= ErrorInfoTable.COLUMN_INFO; col++ ) {
			TableColumn tc = this.getColumnModel().getColumn( col );
			tc.setHeaderRenderer( new HeaderRenderer() );
			if( col == ErrorInfoTable.COLUMN_LINE ){
				this.getColumnModel().getColumn( col ).setPreferredWidth( colWidth );
				this.getColumnModel().getColumn( col ).setMaxWidth( colWidth );
				this.getColumnModel().getColumn( col ).setMinWidth( colWidth );
				tc.setCellRenderer( new NormalCellRenderer() );
			}else if( col == ErrorInfoTable.COLUMN_COMMAND ) {
				this.getColumnModel().getColumn( col ).setPreferredWidth( colWidth*2 );
				this.getColumnModel().getColumn( col ).setMinWidth( colWidth*2 );
				tc.setCellRenderer( new NormalCellRenderer() );
			}else {
				this.getColumnModel().getColumn( col ).setPreferredWidth( colWidth*14 );
				this.getColumnModel().getColumn( col ).setMaxWidth( colWidth*15 );
				this.getColumnModel().getColumn( col ).setMinWidth( colWidth*10 );
				tc.setCellRenderer( new InfoCellRenderer() );
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// Internal Classes
	
	/** line error information */
	public static class ErrorInfo {
		private String mLineNumber;
		private String mCommand; 
		private String mInformation;
		
		public ErrorInfo( String lineNum, String command, String info ){
			mLineNumber   = lineNum;
			mCommand 	  = command;
			mInformation  = info;
		}

		public String getLineNumber() {	return mLineNumber;	}
		public String getCommand() { return mCommand; }
		public String getInformation() { return mInformation; }
		
	}
	
	/**
	 * Puts getSelectedString on the application clipboard as string data.
	 */
	class CopyAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			AppClipboard appClipboard = AppClipboard.getAppClipboard();
			String selectedString = getSelectedString(); 
			appClipboard.addClipboardData( AppClipboard.STRING_FLAVOR, selectedString, true );
		}
	}
	
	class MousePopupListener extends MouseAdapter {

	    /**
	     * Press, click and release are all checked because the popup trigger arrives on different
	     * mouse events on different platforms.
	     */
	    public void mousePressed( MouseEvent e ) {
	    	checkPopup( e );
	    }

	    public void mouseClicked( MouseEvent e ) {
	    	checkPopup( e );
	    }

	    public void mouseReleased(MouseEvent e) {
	    	checkPopup( e );
	    }
	    
	    private void checkPopup( MouseEvent e ) {
	        if( e.isPopupTrigger() ) {
	        	mCopyItem.setEnabled( getSelectedRows().length > 0 );
	            mPopupMenu.show( e.getComponent(), e.getX(), e.getY() );
	        }
	    }
	}
	
	/**
	 * Draws header text on an opaque white label with an empty 2-pixel border, reusing one label
	 * for every header cell of its column.
	 */
	private static class HeaderRenderer extends JLabel implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				                                       boolean hasFocus , int row, int col ) {
			setText( value.toString() );
			setOpaque( true );
			setBackground( Color.white );
			setBorder( BorderFactory.createEmptyBorder( 2,2,2,2 ) );
			return this;
		}
	}
	
	private static class InfoCellRenderer extends JTextArea implements TableCellRenderer {
		public InfoCellRenderer() {
			setLineWrap( true );
			setWrapStyleWord( true );
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value,	boolean isSelected, 
														boolean hasFocus, int row, int column) {
			setText( value.toString() );
			// Sizing the text area to the column width first makes getPreferredSize report the
			// height of the text as wrapped at that width.
			setSize( table.getColumnModel().getColumn( column ).getWidth(), getPreferredSize().height );
			
			// The row height is set only when it differs, because setting it relays out and
			// repaints the table.
			if( table.getRowHeight( row ) != getPreferredSize().height ){
				table.setRowHeight( row, getPreferredSize().height );
			}
	        if( isSelected ){
	            setBackground(table.getSelectionBackground() );
	        }else{
	        	setBackground( row%2==0 ? Color.LIGHT_GRAY: Color.white );
	        }
	        return this;
		}
		
	}
	
	private static class NormalCellRenderer extends  DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,	boolean isSelected,	boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
	        if( isSelected ){
	            super.setBackground(table.getSelectionBackground());
	        }else{
	        	super.setBackground( row%2==0 ? Color.LIGHT_GRAY : Color.white );
	        }
	        // The command column's minimum width grows to the widest command text rendered so far
	        // and never shrinks back.
	        if( column==COLUMN_COMMAND && table.getColumnModel().getColumn( column ).getWidth() < getPreferredSize().width ){
	        	table.getColumnModel().getColumn( column ).setMinWidth( getPreferredSize().width );
	        }
	        return c;
		}
		
	}	
}
