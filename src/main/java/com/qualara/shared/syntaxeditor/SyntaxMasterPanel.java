/*
 * Lays out a syntax editor as a horizontal split. The left side is a scrollable command navigation
 * list, and the right side is a vertical split with the scrolled gutter-plus-text pane above an
 * error table. Most public methods forward to the text pane, the gutter or the highlight document,
 * and the marker-changing ones then recalculate the gutter width and revalidate. Document edits
 * reach processDocumentChange through one shared listener that follows the text pane whenever its
 * document is replaced, while block and highlight callbacks from the document are passed on to the
 * text pane. Drops on the text pane are offered first to the client callback and otherwise
 * inserted or moved as text, and display settings round-trip through SyntaxEditorState.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.MasterParseInfo;
import com.qualara.shared.syntaxeditor.resources.SyntaxEditorResUtil;
import com.qualara.shared.syntaxeditor.shared_objects.BookmarkInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.xml.SchemaReader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * This is the top level containing panel for all syntax components
 *
 */
public class SyntaxMasterPanel extends JPanel implements SyntaxHighlightDocument.SyntaxHighlightDocCallback {
    private static final double HORZ_DIVIDER_DEFAULT_FACTOR = 0.80; //initial error pane divider location as a fraction

    private SyntaxCommandsPanel  mNavigationPanel ;
    private GutterPanel          mGutterPanel;

    private SpssSyntaxTextPane   mSyntaxTextPane;
    private JScrollPane          mScrollPane;
    private JSplitPane           mNavigationSyntaxSplitter;
    private JSplitPane           mSyntaxTextPaneAndErrorPaneSpliter;
    /**
     * Pixel location of the navigation divider, saved when the pane is hidden; it stays -1 until
     * the first hide, and setNavigationPaneVisible falls back to 200 pixels when it is not above
     * 25.
     */
    private int                  mOldLocation = -1; //used for layout
    /**
     * Block ID of the command last selected by scrolling, or -1 for none; it holds the double
     * values returned by getBlockID and is read back through getSelectedBlockID.
     */
    double                       mSelectedBlockID = -1;
    private boolean              mCommandPanelVisible = false;
    private ErrorInfoTable      mErrorInfoTable;
    private boolean             mDisplayErrorPane = false;
    private boolean             mAutoOpenErrorPaneWhenError = false;
    /**
     * Holds either a proportion of the splitter (at most 1.0, like the 0.80 start value) or, once
     * the error pane has been hidden, a pixel location; showErrorPane tells the two apart by that
     * 1.0 bound.
     */
    private double              mLastDividerLocation = HORZ_DIVIDER_DEFAULT_FACTOR;
    private boolean             mLeftToRightLocale = true;



    /**
     * MIME type for a list of URIs carried as a String, turned into a DataFlavor by
     * isLinuxDropFilesEvent.
     */
    private static String kUriListFlavor = "text/uri-list;class=java.lang.String";

    /**
     * One listener instance is reused so the document property listener can detach it from an old
     * document and attach the very same object to the new one.
     */
    private MyDocumentListener mMyDocumentListener = new MyDocumentListener();

    /**
     * Client hook for bookmark changes and drops; it may be null, and both places that call it
     * check for that first.
     */
    private SyntaxCallback mCallback = null;


    /**
     * Builds the vertical split of editor scroll pane over error table once; mScrollPane must
     * already exist because it becomes the top component. A zero minimum size on the table's
     * scroll pane lets the divider push the table fully out of view.
     */
    private void addErrorPane()  {
        if (mSyntaxTextPaneAndErrorPaneSpliter == null) {
            mErrorInfoTable = new SyntaxErrorTable();
            JScrollPane scrollPane = new JScrollPane(mErrorInfoTable);
            scrollPane.setMinimumSize(new Dimension(0,0));
            mSyntaxTextPaneAndErrorPaneSpliter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mScrollPane, scrollPane);
            mSyntaxTextPaneAndErrorPaneSpliter.setResizeWeight(1.00); //extra space goes to the syntax pane
            // Once the panel has its size, the error pane starts hidden, unless the constructor asked
            // for it, then at its default fraction.
            mSyntaxTextPaneAndErrorPaneSpliter.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent pEvent) {
                    // Removing itself first means only the first resize positions the divider, so
                    // later resizes keep wherever the user dragged it.
                    mSyntaxTextPaneAndErrorPaneSpliter.removeComponentListener(this);
                    if (mDisplayErrorPane)
                        mSyntaxTextPaneAndErrorPaneSpliter.setDividerLocation(HORZ_DIVIDER_DEFAULT_FACTOR);
                    else
                        positionErrorPaneAtStart();
                }
            });
       
            //double click on the divider
            ((BasicSplitPaneUI)mSyntaxTextPaneAndErrorPaneSpliter.getUI()).getDivider().addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent pEvent) {
                        // Only a left-button double click toggles here, whereas the navigation
                        // divider accepts any button with two or more clicks.
                        if (pEvent.getButton() == MouseEvent.BUTTON1 && pEvent.getClickCount() == 2) {
                            toggleErrorPane();
                        }
                    }
                }

            );
        }
    }

  
    /**
     * Handles drops onto the text pane; the drop target built in the constructor installs it.
     */
    public class MyDropTargetHandler extends DropTargetAdapter {
        /**
         * Order of handling: the client callback may claim the drop and end it. Otherwise a copy
         * or move from outside this JVM inserts the dropped text, and a local drop is handled only
         * when its action is exactly MOVE, which moves the selected text. A local drop with a copy
         * action inserts nothing.
         */
        @Override
        public void drop(DropTargetDropEvent pEvent) {
            boolean processedDrop = false;
            if (mCallback != null) //give client a chance to process drop
                processedDrop = mCallback.processDrop(pEvent);

            if (processedDrop)
                return;
            
            if (((pEvent.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0) && !pEvent.isLocalTransfer())
                copyTextFromExternalApp(pEvent);
            else if (pEvent.getDropAction() == DnDConstants.ACTION_MOVE)
                moveSelectedText(pEvent);
        }

        /**
         * viewToModel maps the drop point to a document offset and the text is inserted there;
         * nothing happens when no string could be read.
         */
        private void copyTextFromExternalApp(DropTargetDropEvent pEvent) {
            String droppedText = getStringRepresentation(pEvent);
            if (droppedText != null) {
                Point dropPoint = pEvent.getLocation();
                int caretPos1 = mSyntaxTextPane.viewToModel(dropPoint);
                mSyntaxTextPane.insertString(caretPos1, droppedText);
            }
        }

        /**
         * The drop is accepted as copy-or-move only when a plain string flavor is offered; the
         * method returns null if it is not, or if reading the data throws, and callers then skip
         * the insert.
         */
        private String getStringRepresentation(DropTargetDropEvent pEvent) {
            String returnValue = null;

            Transferable transferable = pEvent.getTransferable();

            if(transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                pEvent.acceptDrop (DnDConstants.ACTION_COPY_OR_MOVE);
                try {
                    returnValue = (String)transferable.getTransferData(DataFlavor.stringFlavor);
                } catch (UnsupportedFlavorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return returnValue;
        }

        /**
         * Reports whether the transfer offers the uri-list string flavor; it returns false when
         * the DataFlavor constructor cannot load the representation class.
         */
        private boolean isLinuxDropFilesEvent(DropTargetDropEvent pEvent)  {
            boolean returnValue = false;
            try {
                DataFlavor flavor = new DataFlavor(kUriListFlavor);
                returnValue = pEvent.getTransferable().isDataFlavorSupported(flavor);
            } catch( ClassNotFoundException cnfe ) {
                cnfe.printStackTrace();
            }
            
            return returnValue;
        }

        /**
         * The source pane's selection is removed before the text is inserted at the drop offset,
         * so the offset has to be corrected when both are the same pane.
         */
        private void moveSelectedText(DropTargetDropEvent pEvent) {
            String droppedText = getStringRepresentation(pEvent);
            if (droppedText != null) {
                Point dropPoint = pEvent.getLocation();
                int caretPos1 = mSyntaxTextPane.viewToModel(dropPoint);
                SpssSyntaxTextPane sourceSyntaxTextPane = getSourceSyntaxTextPane(pEvent);
                // Removing the dragged text shifts every later offset left by its length, so the
                // selection bounds are read before the removal. Example: dropping at offset 30
                // after removing 5 characters before it inserts at 25.
                int selected1 = sourceSyntaxTextPane.getSelectionStart();
                int selected2 = sourceSyntaxTextPane.getSelectionEnd();
                sourceSyntaxTextPane.replaceSelection("");
                //if the source component is the same as our target then the length is subtracted from the caret so we adjust
                if (sourceSyntaxTextPane == mSyntaxTextPane){
                    // Drops before the selection keep their offset, since the removal happens
                    // after them. Example: with a selection from 10 to 15, a drop at 4 inserts at
                    // 4, while a drop at 12, inside the selection, takes the else branch and
                    // inserts at 10.
                    if (!((caretPos1 >= selected1) && (caretPos1 <= selected2))) {
                        if (caretPos1 > selected2)
                            caretPos1 = caretPos1 - droppedText.length();
                    }
                    else // dropped onto itself: the text goes back where it was
                        caretPos1 = selected1;
                }
                mSyntaxTextPane.insertString(caretPos1, droppedText);
            }
        }

        /**
         * Returns the text pane attached to the DropTarget that dispatched the event, or null when
         * the event source is not a DropTarget or its component is not a syntax text pane.
         */
        private SpssSyntaxTextPane getSourceSyntaxTextPane(DropTargetDropEvent pEvent) {
            SpssSyntaxTextPane returnValue = null;
            // Cast the drop "source" to a DropTarget and get its component
            DropTarget dropTarget = null;
            if (pEvent.getSource() instanceof DropTarget) {
                dropTarget = (DropTarget)pEvent.getSource();
                Component comp = dropTarget.getComponent();
                if (comp instanceof SpssSyntaxTextPane)
                    returnValue = (SpssSyntaxTextPane) comp;
            }
            return returnValue;
        }

    }

    /**
     * Passes nulls for document, callback and command list, turns block calculation on, starts
     * with the error pane hidden and assumes left-to-right. The cast picks the list overload,
     * because a bare null would match both six-argument constructors.
     */
    public SyntaxMasterPanel() {
        this(null, null, (ArrayList<SyntaxCommand>)null, true, false, true);
    }
    
    /**
     * Reads the command list from the schema file through SchemaReader and otherwise behaves like
     * the list-based constructor.
     */
    public SyntaxMasterPanel(SyntaxHighlightDocument pSyntaxDocument, SyntaxCallback pCallback, File pSchemeFile, boolean pDoCommandBlockCalculation, boolean pDisplayErrorPane, boolean pLeftToRightLocale) {
        this(pSyntaxDocument, pCallback, SchemaReader.initSchema(pSchemeFile), pDoCommandBlockCalculation, pDisplayErrorPane, pLeftToRightLocale);
    }

    /**
     * Passes no document, asks for command block calculation and starts with the error pane
     * hidden.
     */
    public SyntaxMasterPanel(SyntaxCallback pCallback, ArrayList<SyntaxCommand> pSyntaxCommandsList, boolean pLeftToRightLocale) {
        this(null, pCallback, pSyntaxCommandsList, true, false, pLeftToRightLocale);
    }


    /**
     * Build order matters: the text pane must exist before the scroll pane wraps it, addErrorPane
     * needs that scroll pane as its top half, and createNavigationSyntaxSpitterPanel needs the
     * error splitter as its right half.
     */
    public SyntaxMasterPanel(SyntaxHighlightDocument pSyntaxDocument,
                             SyntaxCallback pCallback,
                             ArrayList<SyntaxCommand> pSyntaxCommandsList,
                             boolean pDoCommandBlockCalculation,
                             boolean pDisplayErrorPane,
                             boolean pLeftToRightLocale)
    {
        super();

        setLayout(new BorderLayout());
        mDisplayErrorPane = pDisplayErrorPane;
        mLeftToRightLocale = pLeftToRightLocale;

        mGutterPanel = new GutterPanel(this);
        mCallback = pCallback;
           
        mNavigationPanel = new SyntaxCommandsPanel(this);
      
        mSyntaxTextPane = new SpssSyntaxTextPane(this, pSyntaxDocument, pSyntaxCommandsList); 
        
        
        // The drop target routes drops on the text pane to MyDropTargetHandler, with MOVE as its
        // default action and no custom flavor map.
        DropTarget dropTarget = new DropTarget(mSyntaxTextPane, DnDConstants.ACTION_MOVE, new MyDropTargetHandler(), true, null);
        mSyntaxTextPane.setDropTarget(dropTarget);
        
        // Gutter on the west and text in the center share one scrolled panel, so the gutter
        // scrolls together with the text.
        JPanel editorGutterPanel = new JPanel(new BorderLayout());
        editorGutterPanel.add(mGutterPanel, BorderLayout.WEST);
        editorGutterPanel.add(mSyntaxTextPane, BorderLayout.CENTER);

        mScrollPane = new JScrollPane(editorGutterPanel);
        // One scroll-arrow click moves 25 pixels.
        mScrollPane.getVerticalScrollBar().setUnitIncrement(25);

        addErrorPane();




        mNavigationSyntaxSplitter = createNavigationSyntaxSpitterPanel();

        add(mNavigationSyntaxSplitter, BorderLayout.CENTER);

        // When the text pane swaps its document, the shared listener is moved from the old
        // document to the new one, so edits keep reaching processDocumentChange. Only values that
        // are SyntaxHighlightDocument instances are touched.
        mSyntaxTextPane.addPropertyChangeListener(
            new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    if (evt.getPropertyName().equalsIgnoreCase("document")) {
                        if (evt.getOldValue() != null && evt.getOldValue() instanceof SyntaxHighlightDocument) {
                            SyntaxHighlightDocument document = (SyntaxHighlightDocument)evt.getOldValue();
                            document.removeDocumentListener(mMyDocumentListener);
                        }

                        if (evt.getNewValue() != null && evt.getNewValue() instanceof SyntaxHighlightDocument) {
                            SyntaxHighlightDocument document = (SyntaxHighlightDocument)evt.getNewValue();
                            document.addDocumentListener(mMyDocumentListener);
                        }
                    }
                }
            }
        );


        // The property listener fires only on later swaps, so the document present now gets the
        // listener directly.
        getSyntaxHighlightDocument().addDocumentListener(mMyDocumentListener);
        // Listener setup runs last, once the gutter, text pane and both splitters exist.
        mGutterPanel.initListeners();
        mSyntaxTextPane.addListeners();
    }
    
    /**
     * Sets the locale through the static resource utility; this panel keeps no copy of it.
     */
    public void setResourceLocale (Locale resourceLocal) {
        SyntaxEditorResUtil.setLocale(resourceLocal);
    }


    /**
     * Creates the navigation splitter once and returns the existing one on later calls; the error
     * splitter built by addErrorPane becomes its right side.
     */
    private JSplitPane createNavigationSyntaxSpitterPanel() {
        if (mNavigationSyntaxSplitter == null) {
            JScrollPane navigationScrollPane = new JScrollPane(mNavigationPanel);
            navigationScrollPane.setMinimumSize(new Dimension(0,0)); //allow navigation panel to get fully hidden
            mNavigationPanel.setMinimumSize(new Dimension(0,0)); //allow navigation panel to get fully hidden
            mNavigationSyntaxSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, navigationScrollPane , mSyntaxTextPaneAndErrorPaneSpliter);
            mNavigationSyntaxSplitter.setResizeWeight(0.0); //only expand/contract right pane


            //double click on the divider
            ((BasicSplitPaneUI) mNavigationSyntaxSplitter.getUI()).getDivider().addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent pEvent) {
                        if (pEvent.getClickCount() >= 2)
                            SyntaxMasterPanel.this.toggleNavigationPane();
                    }
                });

            mNavigationSyntaxSplitter.setDividerLocation(1); //force a re-layout for first time showing
        }

        return mNavigationSyntaxSplitter;
    }

    /**
     * Appends the row, then opens the error pane only when auto-open was turned on through
     * setAutoOpenErrorWhenError or setState; otherwise the pane stays as it is.
     */
    public void addSyntaxError(ErrorInfoTable.ErrorInfo pErrorInfo) {
        mErrorInfoTable.addErrorRow(pErrorInfo);
        if (mErrorInfoTable.getRowCount() > 0 && mAutoOpenErrorPaneWhenError)
            showErrorPane(true);

    }
    
    public ErrorInfoTable getErrorInfoTable() {
        return mErrorInfoTable;
    }
    
    public void clearErrorPane() {
        mErrorInfoTable.clearAll();
    }

    /**
     * Error table that moves the editor caret to the line of the selected row and hands focus back
     * to the editor on Ctrl-E.
     */
    class SyntaxErrorTable extends ErrorInfoTable {
        public SyntaxErrorTable() {
            super();
        }
        
        @Override
        public void valueChanged(ListSelectionEvent pE) {
            super.valueChanged(pE);
            
            // Acts only on the final event of a selection change, so dragging across rows does not
            // move the caret at each step.
            if (!pE.getValueIsAdjusting()) {
                int selectedViewRow = getSelectedRow();
                if (selectedViewRow > -1) {
                    // Column 0 holds the 1-based line number as a numeric string. It is converted
                    // to 0-based for convertToDocOffset. Example: "12" moves the caret to column 0
                    // of line index 11. A row with no number, such as the "-" of the overflow row,
                    // moves it nowhere.
                    String lineNumStr = (String) getModel().getValueAt(selectedViewRow, COLUMN_LINE);
                    int lineNum = lineNumStr.matches("\\d+") ? Integer.parseInt(lineNumStr) : 0;
                    if (lineNum >= 1) {
                        SyntaxHighlightDocument doc = mSyntaxTextPane.getSyntaxHighlightDocument();
                        int pos = doc.convertToDocOffset(lineNum-1, 0);
                        mSyntaxTextPane.setCaretPosition(pos);
                        mSyntaxTextPane.requestFocusInWindow();
                    }
                }
            }
        }
        
        // ctrl/cmd E (without alt) moves focus back to the syntax display
        @Override
        protected void processKeyEvent(KeyEvent e) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                int keyCode = e.getKeyCode();
                // Meta counts as Control, so Command-E works the same on macOS.
                boolean ctrlIsDown = e.isControlDown() || e.isMetaDown();
                boolean altIsDown = e.isAltDown();
                if (ctrlIsDown && !altIsDown) {

                    if (keyCode == KeyEvent.VK_E) {
                       mSyntaxTextPane.requestFocusInWindow();
                       return;
                    }
                }

            }
            // Every other key, and any event that is not a key press, gets the table's normal
            // handling.
            super.processKeyEvent(e);
        }
    }


    /**
     * Routes inserts, removals and attribute changes alike to processDocumentChange.
     */
    class MyDocumentListener implements  DocumentListener {

        public MyDocumentListener () {
        }

        public void insertUpdate(DocumentEvent pDocumentEvent) {
            processDocumentChange(pDocumentEvent);
        }

        public void removeUpdate(DocumentEvent pDocumentEvent) {
            processDocumentChange(pDocumentEvent);
        }

        public void changedUpdate(DocumentEvent pDocumentEvent) {
            processDocumentChange(pDocumentEvent);
        }
    }


    /**
     * The pane font and the document base font are both set before the full re-highlight, so the
     * re-highlighted text uses the new font.
     */
    public void setEditorFont(Font pFont) {
        getSpssSyntaxTextPane().setFont(pFont);
        getSyntaxHighlightDocument().setBaseFont(pFont);
        getSpssSyntaxTextPane().doFullHighlightingWithoutAutoComplete();
    }

    public void setContent(String pContentStr) {
        mSyntaxTextPane.initFromFileText(pContentStr);
    }
    
    /**
     * Only a single typed newline triggers the scroll, so pasting several lines or deleting text
     * leaves the horizontal position alone.
     */
    private void processDocumentChange(DocumentEvent pDocEvent) {
        SyntaxHighlightDocument doc = getSyntaxHighlightDocument();
        // For an insert, the character at the event offset is the first inserted one.
        char insertChar = doc.getCharAt(pDocEvent.getOffset());

        if (pDocEvent.getType() == DocumentEvent.EventType.INSERT && pDocEvent.getLength() == 1 && insertChar == '\n') {
            // Deferred with invokeLater so it runs after the current event has been processed; the
            // scroll bar model clamps -25 to its minimum, the far left.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mScrollPane.getHorizontalScrollBar().setValue(-25); //scroll back to the left edge after a newline is typed
                }
            }
            );
        }
    }

    //****** SyntaxHighlightDocCallback
    public void preprocessBlockChange(String pText) {
        // Block and highlight callbacks from the document are forwarded unchanged to the text
        // pane.
        mSyntaxTextPane.preprocessBlockChange(pText);
    }

    public void processBlockChange(ArrayList<SyntaxBlock> pSyntaxBlocks) {
        mSyntaxTextPane.processBlockChange(pSyntaxBlocks);
    }

    public boolean isCollapsed(int pViewIndex) {
        return mSyntaxTextPane.isCollapsed(pViewIndex);
    }

    public void warningCallback(SyntaxHighlightDocument.ERROR_TYPES pErrorType) {
        mSyntaxTextPane.warningCallback(pErrorType);
    }

    /**
     * Both pre-edit notifications are accepted and ignored here.
     */
    public void preReplaceNotification(int pOffset, int pLength, String pText) {
    }

    public void preInsertNotification(int pOffset, String pText) {
    }

    public void lineHighlighted(int pLineNum) {
        mSyntaxTextPane.lineHighlighted(pLineNum);
    }

    public boolean doesBlockHaveErrors(int pStart, int pEnd) {
        return mSyntaxTextPane.doesBlockHaveErrors(pStart, pEnd);
    }

    /**
     * The gutter shows command spans, so it repaints whenever block sizes change.
     */
    public void syntaxBlockSizeChange() {
        mGutterPanel.repaint();
    }

    /**
     * Changing either document flag needs a full re-highlight before the text shows the new
     * setting.
     */
    public void showHighlighting(boolean pFlag) {
        getSyntaxHighlightDocument().setShowHighlighting(pFlag);
        mSyntaxTextPane.doFullHighlightingWithoutAutoComplete();
    }

    public boolean isDoHighlight() {
        return getSyntaxHighlightDocument().isDoHighlight();
    }

    public void showErrorHighlighting(boolean pFlag) {
        getSyntaxHighlightDocument().setShowErrors(pFlag);
        mSyntaxTextPane.doFullHighlightingWithoutAutoComplete();
    }

    public boolean isShowErrorHighlighting() {
        return getSyntaxHighlightDocument().isShowErrorHighlighting();
    }

    /**
     * The gutter's span flag can change the text pane's command-block calculation. The full
     * re-highlight runs only when that answer differs before and after the change, so no pass runs
     * when nothing changed.
     */
    public void showCommandSpans(boolean pFlag) {
        boolean oldDoCommandBlockParsing = isDoCommandBlockCalculation();
        mGutterPanel.setShowCommandSpans(pFlag);
        if (oldDoCommandBlockParsing != isDoCommandBlockCalculation())
            mSyntaxTextPane.doFullHighlightingWithoutAutoComplete();
        
        revalidate();
        repaint();
    }

    public void showLineNumbers(boolean pFlag) {
        mGutterPanel.setShowLineNums(pFlag);
        revalidate();
        repaint();
    }

    /**
     * A divider at 5 pixels or more counts as showing; hiding parks it near 0.
     */
    public boolean isNavPaneShowing() {
        return mNavigationSyntaxSplitter.getDividerLocation() >= 5;
    }

    /**
     * Example: with a maximum divider location of 600, the pane counts as showing while the
     * divider is below 590.
     */
    public boolean isErrorPaneShowing() {
        return mSyntaxTextPaneAndErrorPaneSpliter.getDividerLocation() < mSyntaxTextPaneAndErrorPaneSpliter.getMaximumDividerLocation() - 10; //allow for slop in pixels on some platforms
    }

    public boolean isLineNumsShowing() {
        return mGutterPanel.isShowLineNums();
    }

    public boolean isCommandSpansShowing() {
        return mGutterPanel.isShowCommandSpans();
    }

    public boolean isAutoCompleteActive() {
        return mSyntaxTextPane.isAutoCompleteActive();
    }

    public void setAutoCompleteActive(boolean pAutoCompleteActive) {
        mSyntaxTextPane.setAutoCompleteActive(pAutoCompleteActive);
    }

    //****** SyntaxHighlightDocCallback end
    public GutterPanel getGutterPanel() {
        return mGutterPanel;
    }

    public JScrollPane getScrollPane() {
        return mScrollPane;
    }
    
    public SpssSyntaxTextPane getSpssSyntaxTextPane() {
        return mSyntaxTextPane;
    }



    public void processBookmarkNext() {
        getSpssSyntaxTextPane().doNextBookmark();
    }

    public void processBookmarkPrevious() {
        getSpssSyntaxTextPane().doPreviousBookmark();
    }

    public String getAllText() {
        return getSpssSyntaxTextPane().getText();
    }

    public String getTextSyntaxSegment(SyntaxEditorEnums.SyntaxSegment pSyntaxSegment) {
        return getSpssSyntaxTextPane().getTextForSegment(pSyntaxSegment);
    }

    public void runNextCommand() {
    }

    public void runPreviousCommand() {
    }

    public void runCurrentCommand() {
    }
    
    /**
     * Adding a bookmark recalculates the gutter width but, unlike the toggles, does not revalidate
     * or repaint.
     */
    public void addBookmark(int pCaretPos, int pViewIndex) {
        mSyntaxTextPane.addBookmark(pCaretPos, pViewIndex);
        mGutterPanel.recalculateWidth();
    }
    
    public void repaintGutter() {
        mGutterPanel.repaint();
    }

    /**
     * Notifies the client with BOOKMARK_CHANGE first, then resizes and repaints the gutter.
     */
    public void processBookmarkChange() {
        if (mCallback != null) {
            mCallback.processChange(SyntaxCallback.BOOKMARK_CHANGE);
        }
        processSizeChange();
    }

    public int getCaretLine() {
        return mSyntaxTextPane.getLineNumberForCaretPos();
    }

    /**
     * processDrop returns true when the client has handled the drop, which ends the default
     * handling in MyDropTargetHandler; processChange receives codes such as BOOKMARK_CHANGE.
     */
    public interface SyntaxCallback
    {
        public static final int BOOKMARK_CHANGE = 1;

        public void processChange(int pChangeCode);
        public boolean processDrop(DropTargetDropEvent pEvent);

    }

    public boolean lineHasBoomark(int pLineNum) {
        return mSyntaxTextPane.hasBookmark(pLineNum);

    }
    
    /**
     * A null line, or one holding only whitespace, counts as empty.
     */
    public boolean isEmptyLine(int pLineNum) {
        boolean returnVal = false;
        String lineStr = mSyntaxTextPane.getLineText(pLineNum);
        if (lineStr == null || lineStr.trim().length() == 0)
            returnVal =true;

        return returnVal;
    }

    public boolean isEditorEmpty() {
        return mSyntaxTextPane.isEditorEmpty();
    }

    /**
     * Each marker toggle clears the pane's run feedback and then calls processSizeChange, so the
     * gutter width is recalculated for the new markers.
     */
    public void toggleBreakpoint() {
       mSyntaxTextPane.toggleBreakpoint();
       mSyntaxTextPane.clearRunFeedback();
       processSizeChange();
    }

    public void toggleBookmark() {
        mSyntaxTextPane.toggleBookmark();
        mSyntaxTextPane.clearRunFeedback();
        processSizeChange();
    }

    public void toggleBookmark(int pLineNum) {
        mSyntaxTextPane.toggleBookmark(pLineNum);
        mSyntaxTextPane.clearRunFeedback();
        processSizeChange();
    }

    public void toggleBreakpoint(int pLineNum) {
       mSyntaxTextPane.toggleBreakpoint(pLineNum);
       mSyntaxTextPane.clearRunFeedback();
       processSizeChange();
    }

    public void doCommentSelection() {
        mSyntaxTextPane.doCommentSelection();
    }

    public void doUnCommentSelection() {
      mSyntaxTextPane.doUnCommentSelection();
    }

    public void doClearAllBreakpoints() {
        mSyntaxTextPane.doClearAllBreakpoints();
        mSyntaxTextPane.clearRunFeedback();
        processSizeChange();
    }

    /**
     * The gutter is repainted so it reflects the new setting.
     */
    public void setHonorBreakpoints(boolean pHonorBreakpoints) {
        mSyntaxTextPane.setHonorBreakpoints(pHonorBreakpoints);
        mGutterPanel.repaint();
    }

    public boolean isHonorBreakpoints() {
        return mSyntaxTextPane.isHonorBreakpoints();
    }

    public boolean hasPreviousBookmark() {
        return mSyntaxTextPane.hasPreviousBookmark();
    }

    public void doPreviousBookmark() {
        mSyntaxTextPane.doPreviousBookmark();
    }

    public boolean hasNextBookmark() {
        return mSyntaxTextPane.hasNextBookmark();
    }

    public void doNextBookmark() {
        mSyntaxTextPane.doNextBookmark();
    }

    public void gotoBookmark(BookmarkInfo pBookmark) {
        mSyntaxTextPane.gotoBookmark(pBookmark);
    }

    public void doAddBookmark() {
        mSyntaxTextPane.doAddBookmark();
    }

    /**
     * Clears bookmarks and run feedback, then goes through processBookmarkChange so the client
     * also hears of it.
     */
    public void doClearAlBookmarks() {
        mSyntaxTextPane.doClearAlBookmarks();
        mSyntaxTextPane.clearRunFeedback();
        processBookmarkChange();
    }

    /**
     * Recalculates the gutter width, then revalidates so the layout picks up the new width, and
     * repaints.
     */
    private void processSizeChange() {
        mGutterPanel.recalculateWidth();
        revalidate();
        repaint();
    }

    /**
     * These has-queries return false while the text pane field is null instead of delegating.
     */
    public boolean hasBookmarks() {
        boolean hasBookmarks = false;
        if (mSyntaxTextPane != null)
            hasBookmarks = mSyntaxTextPane.hasBookmarks();

        return hasBookmarks;
    }

    public boolean hasBreakPoints() {
        boolean hasBreakPoints = false;
        if (mSyntaxTextPane != null)
            hasBreakPoints = mSyntaxTextPane.hasBreakPoints();

        return hasBreakPoints;
    }

    public boolean hasBreakPoint(int pLineNum) {
        boolean hasBreakPoint = false;
        if (mSyntaxTextPane != null)
            hasBreakPoint = mSyntaxTextPane.hasBreakPoint(pLineNum);

        return hasBreakPoint;
    }
    
    public int getCaretPosition() {
        return mSyntaxTextPane.getCaretPosition();
    }
    
    public void addEditorCaretListener(CaretListener pListener) {
        mSyntaxTextPane.addCaretListener(pListener);
    }

    public ViewInterface getViewFromLine(int pLineNum) {
        return mSyntaxTextPane.getViewFromLine(pLineNum);
    }

    
    public ViewInterface getViewFromPos(Point pPos) {
        return mSyntaxTextPane.getViewFromPos(pPos);
    }
    
    public int getLineNumberFromCharacterPos(int pPos) {
        return mSyntaxTextPane.getLineNumberFromCharacterPos(pPos);
    }

    public int getLineNumberFromCaretPos() {
        return getLineNumberFromCharacterPos(getCaretPosition());
    }
    
    public Rectangle getLineRectangle(int pLineNum) {
        return mSyntaxTextPane.getLineRectangle(pLineNum);
    }

    /**
     * The int is a vertical pixel offset: it becomes the point (0, pPos) in the text pane. The
     * same holds for getDisplayLineNumberFromPos.
     */
    public int getLineNumberFromPos(int pPos) {
        return mSyntaxTextPane.getLineNumberFromPos(new Point(0, pPos));
    }

    public int getLineNumberFromPos(Point pPos) {
        return mSyntaxTextPane.getLineNumberFromPos(pPos);
    }

    public int getDisplayNumFromLineNum(int pLineNum) {
        return mSyntaxTextPane.getDisplayNumFromLineNum(pLineNum);
    }

    public int getDisplayLineNumberFromPos(int pPos) {
        return mSyntaxTextPane.getDisplayLineNumberFromPos(new Point(0, pPos));
    }
    
    public SyntaxHighlightDocument getSyntaxHighlightDocument() {
        return mSyntaxTextPane.getSyntaxHighlightDocument();
    }

    public boolean hasCollapsedBlocks() {
        boolean hasCollapsedBlocks = false;
        if (mSyntaxTextPane != null)
            hasCollapsedBlocks = mSyntaxTextPane.hasCollapsedBlocks();

        return hasCollapsedBlocks;
    }

    public boolean hasNextStepSyntaxBlock() {
        boolean hasNextStepSyntaxBlock = false;
        if (mSyntaxTextPane != null)
            hasNextStepSyntaxBlock = mSyntaxTextPane.hasNextStepSyntaxBlock();

        return hasNextStepSyntaxBlock;
    }

    public boolean isInStep() {
        return mSyntaxTextPane.isInStep();
    }

    public boolean isInRunBreakPoint() {
        return mSyntaxTextPane.isInRunBreakPoint();
    }

    public boolean canContinue() {
        return mSyntaxTextPane.canContinue();
    }

    /**
     * An offset of -1 means no position and only clears the selected block; any other offset is
     * turned into a line and scrolled to.
     */
    public void scrollToCharacterOffset(int pPos) {
        if (pPos != -1) {
            int lineNum = getLineNumberFromCharacterPos(pPos);
            scrollSyntaxPaneToLineNum(lineNum);
        }
        else {
            mSelectedBlockID = -1;
        }
    }
    
    /**
     * Records the block ID of the view on that line, scrolls the navigation list to the command
     * there and repaints the gutter to show the selection; -1 clears the selection instead.
     */
    public void scrollNavPaneToCommandAtLineNum(int pLineNum) {
        if (pLineNum != -1) {
            ViewInterface view = getViewFromLine(pLineNum);
            if (view != null && view != null) {
                mSelectedBlockID = view.getBlockID();
                mNavigationPanel.scrollToCommandAtLineNum(pLineNum);
                mGutterPanel.repaint();
            }
        }
        else
            clearSelectedBlockID();

    
    }


    /**
     * Sets the selected block from the line's view, selects the line in the text pane, scrolls it
     * into view and repaints the gutter; -1 only clears the selected block.
     */
    public void scrollSyntaxPaneToLineNum(int pLineNum) {
        if (pLineNum != -1) {
            mSelectedBlockID = getViewFromLine(pLineNum).getBlockID();
            mSyntaxTextPane.selectLine(pLineNum);
            int lineConst = 0;  //lines to scroll above the selected line
            mSyntaxTextPane.scrollLineToVisible(pLineNum - lineConst);
            mGutterPanel.repaint();
        }
        else
            mSelectedBlockID = -1;
    }

    public void toggleCollapseView(int pViewIndex) {
        mSyntaxTextPane.toggleCollapseView(pViewIndex);
    }

    public double getSelectedBlockID() {
        return mSelectedBlockID;

    }

    public void clearSelectedBlockID() {
        mSelectedBlockID = -1;
    }

    public int getBlockStart(int pViewNum) {
        return mSyntaxTextPane.getBlockStart(pViewNum);
    }
    
    public double getBlockID(int pViewNum){
        return mSyntaxTextPane.getBlockID(pViewNum);
    }
    
    /**
     * The text pane's command-block answer is read before and after the divider move, and a full
     * re-highlight runs only if it changed.
     */
    public void setNavigationPaneVisible(boolean pFlag) {      
        boolean oldDoBlockCalculation = isDoCommandBlockCalculation();
        if (pFlag) {
            // Example: a pane hidden from 180 pixels reopens at 180, while one hidden from 20
            // pixels, or never hidden, reopens at 200.
            int showingLocation = mOldLocation != -1 && mOldLocation > 25 ? mOldLocation : 200;
            mNavigationSyntaxSplitter.setDividerLocation(showingLocation);
            mNavigationSyntaxSplitter.setLastDividerLocation(showingLocation);
            mCommandPanelVisible = true;
        }
        else {
             mCommandPanelVisible = false;
             // The current pixel location is saved for the next show before the divider moves.
             mOldLocation = mNavigationSyntaxSplitter.getDividerLocation();
             // A tiny proportion puts the divider at about 0 pixels, below the 5-pixel threshold
             // of isNavPaneShowing.
             mNavigationSyntaxSplitter.setDividerLocation(0.00001);
             mNavigationSyntaxSplitter.setLastDividerLocation(0);
        }
        if (oldDoBlockCalculation != isDoCommandBlockCalculation())
             mSyntaxTextPane.doFullHighlightingWithoutAutoComplete();
     }

     /**
      * With block calculation off, any per-view block info is cleared before the navigation list
      * is rebuilt from the text pane.
      */
     public void processParseCompletedNotification(SpssSyntaxTextPane pSpssSyntaxTextPane) {
         if (!pSpssSyntaxTextPane.isDoCommandBlockCalculation())
             pSpssSyntaxTextPane.clearViewSyntaxBlockInfo();

         mNavigationPanel.populateListBox(mSyntaxTextPane);

    }

    public String getPostfixSaveText() {
        return mSyntaxTextPane.getPostfixSaveText();
    }

    public boolean isDoCommandBlockCalculation() {
        return mSyntaxTextPane.isDoCommandBlockCalculation();
    }

    public boolean isDoHighlightParsing() {
        return mSyntaxTextPane.isDoHighlightParsing();
    }



    private void recalcCommandBlocksList() {

    }


    public void autoIndent() {
        mSyntaxTextPane.doAutoIndent();
    }


    public void processSecondaryParseMsg(MasterParseInfo pFirstPassParseInfo) {
        mSyntaxTextPane.processSecondaryParseMsg(pFirstPassParseInfo);
    }

    /**
     * Snapshot of the document's display flags and per-token font states, autocomplete, gutter
     * settings, navigation visibility and the auto-open flag; whether the error pane is open is
     * not stored.
     */
    public SyntaxEditorState getSyntaxState() {
        SyntaxEditorState returnState = new SyntaxEditorState();
        returnState.setDisplayHighlighting(getSyntaxHighlightDocument().isDoHighlight());
        returnState.setDisplayValidationColoring(getSyntaxHighlightDocument().isShowErrorHighlighting());

        returnState.setCommandsFontState( getSyntaxHighlightDocument().getCommandsFontState());
        returnState.setSubCommandsFontState(getSyntaxHighlightDocument().getSubCommandFontState());
        returnState.setKeywordsFontState(getSyntaxHighlightDocument().getKeywordFontState());
        returnState.setValueFontState(getSyntaxHighlightDocument().getValuesFontState());
        returnState.setCommentsFontState(getSyntaxHighlightDocument().getCommentFontState());
        returnState.setErrorWithinCommandsFontState(getSyntaxHighlightDocument().getErrorWithinCommandsFontState()); //commands that contain an error
        returnState.setErrorCommandsFontState(getSyntaxHighlightDocument().getErrorCommandsFontState());//commands that are invalid as a whole


        returnState.setAutoCompleteActive(mSyntaxTextPane.isAutoCompleteActive());

        //Gutter settings
        returnState.setDisplayCommandSpans(mGutterPanel.isShowCommandSpans());
        returnState.setDisplayLineNums(mGutterPanel.isShowLineNums());

        //Pane settings
        returnState.setDisplayNavigationPane(isNavPaneShowing());
        returnState.setAutoDisplayErrorPane(mAutoOpenErrorPaneWhenError);

        return returnState;
    }

    /**
     * Applies a snapshot in this order: navigation pane, then the two display flags only when the
     * state marks them changed, all font states, autocomplete, gutter settings and auto-open. One
     * full re-highlight at the end shows everything together.
     */
    public void setState(SyntaxEditorState pSpssSyntaxEditorState) {
        setNavigationPaneVisible(pSpssSyntaxEditorState.isDisplayNavigationPane());
        if (pSpssSyntaxEditorState.isDisplayHighlightingChanged()) 
            getSyntaxHighlightDocument().setShowHighlighting(pSpssSyntaxEditorState.isDisplayHighlighting());
        
        if (pSpssSyntaxEditorState.isDisplayValidationColoringChanged())
            getSyntaxHighlightDocument().setShowErrors(pSpssSyntaxEditorState.isDisplayValidationColoring());
        
        getSyntaxHighlightDocument().setCommandsFontState(pSpssSyntaxEditorState.getCommandsFontState());
        getSyntaxHighlightDocument().setSubCommandsFontState(pSpssSyntaxEditorState.getSubCommandsFontState());
        getSyntaxHighlightDocument().setKeywordFontState(pSpssSyntaxEditorState.getKeywordsFontState());
        getSyntaxHighlightDocument().setValuesFontState(pSpssSyntaxEditorState.getValueFontState());
        getSyntaxHighlightDocument().setCommentFontState(pSpssSyntaxEditorState.getCommentsFontState());
        getSyntaxHighlightDocument().setErrorCommandsFontState(pSpssSyntaxEditorState.getErrorCommandsFontState());
        getSyntaxHighlightDocument().setErrorWithinCommandsFontState(pSpssSyntaxEditorState.getErrorWithinCommandsFontState());

        mSyntaxTextPane.setAutoCompleteActive(pSpssSyntaxEditorState.isAutoCompleteActive());

        //Gutter settings
        mGutterPanel.setShowCommandSpans(pSpssSyntaxEditorState.isDisplayCommandSpans());
        mGutterPanel.setShowLineNums(pSpssSyntaxEditorState.isDisplayLineNums());

        setAutoOpenErrorWhenError(pSpssSyntaxEditorState.isAutoDisplayErrorPane());

        mSyntaxTextPane.doFullHighlightingWithoutAutoComplete();
    }

    /**
     * Proportion 1.0 moves the divider to the bottom, so the error table starts collapsed.
     */
    public void positionErrorPaneAtStart() {
        mSyntaxTextPaneAndErrorPaneSpliter.setDividerLocation(1.0);
    }

    /**
     * Hiding saves the current pixel divider location and moves the divider to its maximum.
     * Showing reuses the saved value, treating anything up to 1.0 as a proportion and larger
     * values as pixels converted against the parent height less 9. Example: hidden at 400 with a
     * parent 509 high, the pane reopens at 400 / 500 = 0.8.
     */
    public void showErrorPane(boolean pFlag) {
        int componentHeight = mSyntaxTextPaneAndErrorPaneSpliter.getParent().getHeight() - 9;

        if (pFlag) {
            double dividerLocToUse = mLastDividerLocation <= 1.0 ? mLastDividerLocation : mLastDividerLocation / componentHeight;

            mSyntaxTextPaneAndErrorPaneSpliter.setDividerLocation(dividerLocToUse);
        } else {
            mLastDividerLocation = mSyntaxTextPaneAndErrorPaneSpliter.getDividerLocation();
            mSyntaxTextPaneAndErrorPaneSpliter.setDividerLocation(mSyntaxTextPaneAndErrorPaneSpliter.getMaximumDividerLocation());
        }

    } 

    public void doSelectionInErrorPane() {
        mErrorInfoTable.doSelectionInTable();
    }

    /**
     * Only stores the flag; it takes effect on the next addSyntaxError.
     */
    public void setAutoOpenErrorWhenError(boolean pFlag) {
        mAutoOpenErrorPaneWhenError = pFlag;
    }
    
    public ArrayList<BookmarkInfo> getBookmarkInfos() {
        return mSyntaxTextPane.getBookmarkInfos();
    }

    public BookmarkInfo getBookmarkInfo(int pIndex) {
        return mSyntaxTextPane.getBookmarkInfo(pIndex);
    }

    public void renameBookmark(BookmarkInfo pBookmarkInfo, String pNewName) {
        mSyntaxTextPane.renameBookmark(pBookmarkInfo, pNewName);
    }

    /**
     * Double-clicking the divider calls this to flip the pane between its maximum location and the
     * saved one.
     */
    private void toggleErrorPane() {
        boolean showing = isErrorPaneShowing();
        showErrorPane(!showing);
    }

    /**
     * Hides the pane when its divider is at 5 pixels or more, otherwise shows it at the saved or
     * default width.
     */
    private void toggleNavigationPane() {
        boolean showing = isNavPaneShowing();        
        setNavigationPaneVisible(!showing);
    }

    /**
     * Makes the pane visible before giving it focus, so focus never goes to a collapsed list.
     */
    public void setFocusInNavigationPane() {
        setNavigationPaneVisible(true);
        mNavigationPanel.takeFocus();
    }

    /**
     * Starts from the current snapshot so font states are kept, switches off autocomplete,
     * auto-open, spans, highlighting, line numbers, navigation pane and validation coloring, then
     * applies it through setState.
     */
    public void setBasicEditorMode() {
        SyntaxEditorState spssSyntaxEditorState = getSyntaxState();
        spssSyntaxEditorState.setAutoCompleteActive(false);
        spssSyntaxEditorState.setAutoDisplayErrorPane(false);
        spssSyntaxEditorState.setDisplayCommandSpans(false);
        spssSyntaxEditorState.setDisplayHighlighting(false);
        spssSyntaxEditorState.setDisplayLineNums(false);
        spssSyntaxEditorState.setDisplayNavigationPane(false);
        spssSyntaxEditorState.setDisplayValidationColoring(false);
        spssSyntaxEditorState.setDisplayNavigationPane(false);
        setState(spssSyntaxEditorState);
    }

    public boolean isLeftToRightLocale() {
        return mLeftToRightLocale;
    }

    public SyntaxCallback getCallback() {
        return mCallback;
    }

    /**
     * Asks the text pane to reprocess the current caret position.
     */
    public void updateAfterIgnoreDocUdates() {
        mSyntaxTextPane.processNewCaretPos();
    }
}
