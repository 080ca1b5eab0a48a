package com.qualara.shared.syntaxeditor;

import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A javax.swing.text.ParagraphView with a simplified layout: child views are
 * laid out by their preferred spans and rows are never resized.
 */
public class OptimizedParagraphView extends ParagraphView {
	/**
	 * Constructs a ParagraphView for the given element.
	 * 
	 * @param elem the element that this view is responsible for
	 */
	public OptimizedParagraphView( Element elem) {
		super( elem );
	}
	
	/**
	 * Lays out the child views one after another, each at its preferred span.
	 * 
	 * @see javax.swing.text.ParagraphView#layoutMajorAxis(int, int, int[], int[])
	 */
	protected void layoutMajorAxis( int targetSpan, int axis, int[] offsets, int[] spans) {
		// Children are placed end to end at their preferred span, and targetSpan is ignored. For
		// example, spans 12, 30 and 12 give offsets 0, 12 and 42.
		int offset = 0;
		int span = 0;
		int n = getViewCount();
		for( int i = 0; i < n; i++ ){
			View v = getView( i );
			span = (int)v.getPreferredSpan( axis );
			spans[i] = span;
			offsets[i] = offset;
			offset += span;
		}
	}

	/**
	 * Overriden method from ParagraphView to perform the necessary operations for the minor axis.
	 * Every child view starts at 0 and spans at least the target span. 
	 * 
	 * @see javax.swing.text.BoxView#layoutMinorAxis(int, int, int[], int[])
	 */
	protected void layoutMinorAxis( int targetSpan, int axis, int[] offsets, int[] spans ) {
		int n = getViewCount();
		for( int i = 0; i < n; i++ ){
			View v = getView( i );
			// Each span is the larger of the child's minimum and the target, so narrow rows are
			// stretched to the target. Every child starts at offset 0.
			int min = (int)v.getMinimumSpan( axis );
			// make sure the span is at least the target span.
			int max = targetSpan;
			offsets[i] = 0;
			spans[i] = Math.max( min, max );
		}
	}
	
	/**
	 * Overriden from ParagraphView
	 * 
	 * @return 0
	 */
	public int getResizeWeight( int axis ) {
		// A zero weight tells BoxView this view neither grows nor shrinks beyond its preferred
		// size.
		return 0;
	}

	/**
	 * Set up for the rendering to draw at the start of the line.
	 * 
	 * @see javax.swing.text.BoxView#getAlignment(int)
	 */
	public float getAlignment( int axis ) {
		return 0f;
	}

	/**
	 * Rows start empty, since OptimizedRow.loadChildren does nothing. ParagraphView's layout fills
	 * them with views.
	 */
	protected View createRow() {
		return new OptimizedRow( getElement() );
	}

	/**
	 * A row of the paragraph, laid out along the X axis.
	 */
	class OptimizedRow extends BoxView {
		
		/** @see javax.swing.text.BoxView#calculateMinorAxisRequirements(int, SizeRequirements) */
		SizeRequirements mimorRequirements;
		
		/**
		* Constructs a OptimizedRow for the given element (which
		* is assumed to represent a paragraph).
		*/
		OptimizedRow( Element elem ) {
			super( elem, View.X_AXIS );
		}
	
		/** Overriden to do nothing when the row is loaded with child views.*/
		protected void loadChildren( ViewFactory f ) {
			// do nothing
		}
	
		/**
		* Fetches the attributes to use when rendering.  This comes
		* from the paragraph.
		* @see javax.swing.text.View#getAttributes()
		* @see View#getAttributes
		*/
		public AttributeSet getAttributes() {
			View p = getParent();
			// Attributes come from the paragraph view, falling back to the element's own
			// attributes while the row has no parent.
			return (p != null) ? p.getAttributes() : getElement().getAttributes();
		}
		
		/**
		 * Peforms the necessary alignment operations for the rendering of the View.
		 * @param axis the axis to alignment use as determined by the View.X_AXIS
		 * 			or Y_AXIS.
		 * @return the alignment of the row along the given axis
		 * @see javax.swing.text.BoxView#getAlignment(int)
		 */
		public float getAlignment( int axis ) {
			if( axis == View.X_AXIS ){
				// Any alignment value not listed falls through to 0, the left edge.
				switch( StyleConstants.getAlignment( getAttributes() ) ) {
					case StyleConstants.ALIGN_LEFT:
						return 0f;
					case StyleConstants.ALIGN_RIGHT:
						return 1f;
					case StyleConstants.ALIGN_CENTER:
					case StyleConstants.ALIGN_JUSTIFIED:
						return 0.5f;
					}
			}
			return 0;
		}
	
		/**
		* Provides a mapping from the document model coordinate space
		* to the coordinate space of the view mapped to it.
		*
		* @param pos the position to convert
		* @param a the allocated region to render into
		* @return the bounding box of the given position is returned
		* @exception BadLocationException  if the given position does not represent a valid
		*		location in the associated document
		* @see View#modelToView
		*/
		public Shape modelToView( int pos, Shape a, Position.Bias b ) throws BadLocationException{
			// For leaf children, the box is given the full row's top and height, so the caret
			// spans the whole line height instead of only the glyph's.
			View v = getViewAtPosition( pos, a.getBounds() );
			if( (v != null) && (!v.getElement().isLeaf()) ){
				return super.modelToView( pos, a, b );
			}
	
			Rectangle r = a.getBounds();
			int height = r.height;
			int y = r.y;
			Shape loc = super.modelToView( pos, a, b );
			r = loc.getBounds();
			r.height = height;
			r.y = y;
			return r;
		}
	
		/**
		* Returns the starting offset into the model for this view.
		* This is the smallest starting offset of the childviews since
		* their order may vary.
		*/
		public int getStartOffset() {
			// Children may be out of document order, hence the minimum scan. With no children this
			// returns Integer.MAX_VALUE, and getEndOffset returns 0.
			int offs = Integer.MAX_VALUE;
			int n = getViewCount();
			for( int i = 0; i < n; i++ ){
				View v = getView( i );
				offs = Math.min( offs, v.getStartOffset() );
			}
			return offs;
		}
	
		/**
		* Returns the ending offset into the model for this view.
		* This is the largest ending offset of the childviews since
		* their order may vary.
		*/
		public int getEndOffset() {
			int offs = 0;
			int n = getViewCount();
			for( int i = 0; i < n; i++ ){
				View v = getView( i );
				offs = Math.max( offs, v.getEndOffset() );
			}
			return offs;
		}
		
		/**
		* Lays out the child views on the minor axis, aligned
		* to each other by their baselines.
		*/
		protected void layoutMinorAxis( int targetSpan, int axis, int[] offsets, int[] spans ) {
			baselineLayout( targetSpan, axis, offsets, spans );
		}
	
		
		protected SizeRequirements calculateMinorAxisRequirements( int axis, SizeRequirements r ) {
			mimorRequirements = baselineRequirements( axis, r );
			return mimorRequirements;
		}
	
		/**
		* Creates a SizeRequirements object whose minimum, preferred
		* and maximum are all the largest preferred span of the
		* child views.
		*/
		protected SizeRequirements baselineRequirements( int axis, SizeRequirements r ) {
			// Minimum, preferred and maximum are all the tallest child's preferred span, so the
			// row keeps one fixed height. For example, children of 14 and 16 give 16.
			if (r==null) {
				r = new SizeRequirements();
			}
			int svpref = 0;
			int n = getViewCount();
			for (int i = 0; i < n; i++) {
				View v = getView(i);
				int pref = (int) v.getPreferredSpan(axis);
				svpref = Math.max(pref, svpref);
			}
			r.preferred = svpref;
			r.maximum = svpref;
			r.minimum = svpref;
			return r;
		}
	
		/**
		* Determines the index of the child view that contains the
		* given position in the model.
		* @param pos the position to convert >= 0
		* @return the index of the view representing the given position, or 
		*    -1 if there isn't one
		* @see View#getViewAtPosition
		*/
		protected int getViewIndexAtPosition( int pos ) {
			// The search starts from the last child, so if child ranges overlap the later child
			// wins.
			if ((pos < getStartOffset()) || (pos >= getEndOffset())) {
				return -1;
			}
			for (int i = getViewCount() - 1; i >= 0; i--) {
				View v = getView(i);
				if( (pos >= v.getStartOffset()) && (pos < v.getEndOffset()) ){
					return i;
				}
			}
			return -1;
		}	
		
		protected short getLeftInset() {
			int indent = 0;
			View parent;
			// firstLineIndent applies only to the paragraph's first row.
			if( ((parent = getParent()) != null) && (this == parent.getView( 0 )) ){
				indent = firstLineIndent;
			}
			return (short) (super.getLeftInset() + indent);
		}
		
		/**
		 * mimorRequirements is set only in calculateMinorAxisRequirements, so this is valid only
		 * after requirements were computed. Line spacing is a fraction of the row height: height
		 * 16 with spacing 0.25 adds 4.
		 */
		protected short getBottomInset() {
			float align = StyleConstants.getLineSpacing(getAttributes());
			return (short) (int) (super.getBottomInset() + mimorRequirements.preferred * align);
		}
		
		/**
		 * Children are placed end to end at their preferred width, ignoring targetSpan, the same
		 * as the paragraph's major axis.
		 */
		protected void layoutMajorAxis( int targetSpan, int axis, int[] offsets, int[] spans) {
			int offset = 0;
			int span = 0;
			int n = getViewCount();
			for( int i = 0; i < n; i++ ){
				View v = getView( i );
				span = (int)v.getPreferredSpan( axis );
				spans[i] = span;
				offsets[i] = offset;
				offset += span;
			}
		}
		
		/**
		 * @return 0
		 */
		public int getResizeWeight( int axis ) {
			return 0;
		}
	}
}
