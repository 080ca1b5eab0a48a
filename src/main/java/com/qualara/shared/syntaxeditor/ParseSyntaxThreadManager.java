/*
 * Runs the secondary parse of a syntax editor on one low-priority background thread, created and
 * started on first use and reused afterwards. doSecondaryParsing wraps the editor panel in a task
 * and passes it through addRenderTask to the worker's queue, skipping a task instance that is
 * already queued. The worker sleeps until enqueue wakes it, then runs every queued task; each task
 * recomputes command blocks, highlights them, updates the text pane and gutter, and reports the
 * parse result to the panel. clearAllItems empties the queue and interrupts the worker.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.doc.SyntaxHighlightDocument;
import com.qualara.shared.syntaxeditor.parse_info.MasterParseInfo;

import java.util.ArrayList;
import java.util.Stack;

import javax.swing.text.BadLocationException;

public class ParseSyntaxThreadManager
{
	//--------------------------------------------------------------------------------------------------------------------
	private ParseLinesThread mThread = null;

	public int	numLinesPerIteration  	= 1000;
	
	/**
	 * Queue bound; enqueue trims back to this size when an addition exceeds it.
	 */
	private static final int MAX_STACK_SIZE = 100000; 
	
	//--------------------------------------------------------------------------------------------------------------------
	/** Constructor */
	public ParseSyntaxThreadManager(){
	}

	//--------------------------------------------------------------------------------------------------------------------
	public void doSecondaryParsing( SyntaxMasterPanel parent,
									ArrayList<SyntaxBlock> pastSyntaxBlocks ){
		mThread  = getParseLinesThread();
		ParseLinesTask parseLinesTask = new ParseLinesTask( parent,
				   									    pastSyntaxBlocks );
		addRenderTask( parseLinesTask );
	}
	
	public void addRenderTask( ParseLinesTask itemToRender ) {
	    if( !isItemRendering( itemToRender ) ) {
	    	getParseLinesThread().enqueue( itemToRender );
	    }
	}
	
	/**
	 * Does nothing before the worker has been started; a task that is already running keeps
	 * running.
	 */
	public synchronized void clearAllItems() {
		if( mThread != null && mThread.isAlive() ){
			mThread.removeAll();
			interruptThread();
		}
	}
	
	private boolean isItemRendering( ParseLinesTask itemToRender ) {
		return (mThread != null && mThread.hasTask( itemToRender ));
	}
	
	private ParseLinesThread getParseLinesThread() {
	    if( mThread == null ) {
	    	mThread = new ParseLinesThread();
	    	mThread.setPriority( Thread.MIN_PRIORITY );
	    	mThread.start();
	    }
	    return mThread;
	}
	
	// Wake and interrupt the worker thread
	private void interruptThread() {
		synchronized( mThread ) {
			mThread.notify();
			mThread.interrupt();
			int i = 0;
			// Repeats the interrupt up to 20 times, waiting 100 ms on this manager between tries,
			// until the worker's interrupt flag reads as set, so the loop lasts about two seconds
			// at most.
			while( i < 20 &&!mThread.isInterrupted() ) {
				try {
					wait( 100 );
				} catch( InterruptedException ex ) {
				}
				i++;
				mThread.interrupt();
			}
		}
  	}
	
	//-----------------------------------------------------------------------------------------------------------------------------
	// INNER CLASSES - Runnables
	
	class ParseLinesThread extends Thread {
		private final Object  mStackLock  = new Object();
		private Stack<ParseLinesTask> mStack = new Stack<ParseLinesTask>();
		/**
		 * True until the worker's first wake-up; while it is set, enqueue interrupts the worker
		 * instead of notifying it.
		 */
		private boolean mFirstPass = true;
		
		public ParseLinesThread() {
			super( "RenderThread" );
		}
		public void run() {
			try {
				while( true ) {
					synchronized( this ) {
						try {
							// An interrupt or notify from enqueue ends the wait, and the stack is
							// then drained. A task enqueued since the last drain is taken without
							// waiting, as its notify came before this wait.
							if( mStack.isEmpty() ) {
								wait();
							}
						} catch( InterruptedException ie ) {
							// Allow thread to continue
						}
					}
					mFirstPass = false;
					while( !mStack.isEmpty() ){
						ParseLinesTask itemToRender = dequeue();
						try {
							// A task that throws is logged and the loop goes on with the next one.
							itemToRender.run();
						} catch( Exception e ){
							e.printStackTrace();
						}
					}
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		
		void enqueue( ParseLinesTask r ) {
			synchronized( mStackLock ) {
				// ParseLinesTask does not override equals, so only the same instance counts as a
				// duplicate.
				mStack.remove( r );	// Remove any duplicate request
				// Inserting at index 0 while dequeue pops from the end makes the oldest task run
				// first: enqueuing A then B gives [B, A], and A is popped first.
				mStack.add( 0, r );
				if( mStack.size() > MAX_STACK_SIZE ) {
					trimStack();
				}
			}
			synchronized( this ) { 
				if( mFirstPass ){
					// Wake the worker thread from its first wait
					interrupt();
				}else {
					// Tell worker thread to start
					notify(); 
				}
			}
		}
		        
		ParseLinesTask dequeue() {
			synchronized( mStackLock ) {
				return mStack.pop();
			}
		}
		
		void removeAll() {
			synchronized( mStackLock ) {
				mStack.clear();
			}
		}
		
		boolean hasTask( ParseLinesTask item ) {
			boolean hasTask = false;
			synchronized( mStackLock ) {
				hasTask = (mStack.indexOf( item ) > -1);
			}
			return hasTask;
		}
		
		private void trimStack() {
			int size = mStack.size();
			if( size <= MAX_STACK_SIZE ) {
				return;
			}
			// Removes from index 0, the most recently enqueued end; at 100001 entries one task is
			// removed.
			int toRemove = size - MAX_STACK_SIZE;
			ParseLinesTask task;
			for( int i=0; i< toRemove; ++i ) {
				task = mStack.remove( 0 );
			}
		}
		
		public int getStackSize() {
			return mStack.size();
		}
	}
	
	private static class ParseLinesTask implements Runnable {
		private SyntaxMasterPanel mSyntaxMasterPanel;
		
		public ParseLinesTask (SyntaxMasterPanel parent, 
							   ArrayList<SyntaxBlock> pastSyntaxBlocks)  {
			mSyntaxMasterPanel = parent;
		}
		
		public void run() {
			MasterParseInfo msg = null;
			try{
				// The merged blocks are highlighted before highlighting is switched on and before
				// the text pane and gutter are updated.
				ArrayList<SyntaxBlock> pSyntaxBlocks = 	mSyntaxMasterPanel.getSyntaxHighlightDocument().calculateAllCommandBlocks();
				
				SyntaxHighlightDocument.SyntaxBlockMergeInfo secInfo = mSyntaxMasterPanel.getSyntaxHighlightDocument().mergeSyntaxBlocks( pSyntaxBlocks );
				ArrayList<SyntaxBlock> allMergedSyntaxBlocks = secInfo.getMergedBlocks();
				
				// Highlight the merged syntax blocks
				mSyntaxMasterPanel.getSyntaxHighlightDocument().highlightSyntaxBlocks( allMergedSyntaxBlocks,
				   												   			   -1 );
				
				mSyntaxMasterPanel.getSyntaxHighlightDocument().setShowHighlighting( true );
				// Update the command spans in the text pane
				mSyntaxMasterPanel.getSpssSyntaxTextPane().updateViewCommandSpanInfo( pSyntaxBlocks );
				mSyntaxMasterPanel.getSpssSyntaxTextPane().processSyntaxBlocksMerge( allMergedSyntaxBlocks );
				
				mSyntaxMasterPanel.repaintGutter();
				
				// The secondary pass uses the blocks held in the merge info, not the merged list.
				msg = mSyntaxMasterPanel.getSyntaxHighlightDocument().parseSecondaryPass( secInfo.getSyntaxBlocks() );
		        mSyntaxMasterPanel.getSpssSyntaxTextPane().processSecondaryParseMsg( msg );
			}catch (BadLocationException e) {
				e.printStackTrace();
			}
			
		    // Runs even after a BadLocationException, in which case the panel receives a null
		    // message.
		    mSyntaxMasterPanel.processSecondaryParseMsg( msg );
		}
	}
	
}
