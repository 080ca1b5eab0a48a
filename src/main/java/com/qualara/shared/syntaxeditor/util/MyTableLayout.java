package com.qualara.shared.syntaxeditor.util;

import info.clearthought.layout.TableLayout;

/**
 * TableLayout extension with its own class type.
 */
public class MyTableLayout extends TableLayout 
{
    /**
     * Adds nothing to TableLayout. Each constructor passes its arguments unchanged to the matching
     * superclass constructor.
     */
    public MyTableLayout() 
    {
        super();
    }

    /**
     * Calls super.
     * 
     * @param sizes
     */
    public MyTableLayout(double[][] sizes) 
    {
        super(sizes);
    }

    /**
     * Calls super.
     * 
     * @param rows
     * @param columns
     */
    public MyTableLayout(double[] rows, double[] columns) 
    {
        super(rows, columns);
    }
}
