package com.qualara.shared.syntaxeditor.xml;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Several static methods to extract attribute values from the xml parse nodes.
 *
 */
public class SyntaxXMLHelper implements SyntaxXMLEnum 
{
	/**
	 * Gets the Equal-Sign node from the xml attributes.
	 * Needs to invoke this to use the enum values for EqualSign.
	 * @param keywordNode - node containing the attribute value
	 * @return EQUAL_SIGN_FLAG value (never null)
	 */
	public static EQUAL_SIGN_FLAG getEqualSignFlag(Node keywordNode )
	{
		// Optional is also the result when there are no attributes, no EqualsSign attribute, or
		// any value other than exactly "Required" or "None".
		EQUAL_SIGN_FLAG equalSignFlag = EQUAL_SIGN_FLAG.Optional;
		
		// keywordNode must not be null.
		NamedNodeMap attrs = keywordNode.getAttributes();
		
		if ( attrs != null )
		{
			Node equalSignNode = attrs.getNamedItem("EqualsSign");
			if ( equalSignNode != null )
			{
				String equalSignString = equalSignNode.getNodeValue();
				if ( equalSignString.equals("Required") )
				{
					equalSignFlag = EQUAL_SIGN_FLAG.Required;
				}
				else if ( equalSignString.equals("None"))
				{
					equalSignFlag = EQUAL_SIGN_FLAG.None;
				}				
			}
		}		
		
		return equalSignFlag;
	}
	
	/**
	 * Parse the multi-part name string into an array of tokens
	 * @param node - has the attributes
	 * @param tag - name of the attribute holding the name
	 * @return String[] - may be zero length
	 */
	public static String[] getMultiPartName( Node node, String tag )
	{
		String[] multiPartName = new String[0];
		NamedNodeMap attrs = node.getAttributes();
		
		if ( attrs != null )
		{
			Node nameNode = attrs.getNamedItem( tag );
			
			if ( nameNode != null )
			{
				String name = nameNode.getNodeValue();
				
				if ( name != null )
				{
					// parse the keyword on white space for multi-part keywords
					StringTokenizer tk = new StringTokenizer( name );
					// The default delimiters are space, tab, newline, carriage return and form
					// feed, and runs of them collapse. For example, "SET  MORE" gives ["SET",
					// "MORE"].
					ArrayList<String> al = new ArrayList<String>();
					
					while ( tk.hasMoreTokens() )
					{
						al.add ( tk.nextToken() );
					}
					
					// An empty or whitespace-only value leaves the zero-length array, never null.
					if ( al.size() > 0 )
					{
						multiPartName = new String[al.size()];
						multiPartName = al.toArray( multiPartName );						
					}
				}
			}
		}
		
		return multiPartName;
	}
	
	/**
	 * Convenience routine for grabbing name attribute value
	 */
	public static String getName( Node node )
	{
		// Returns null when the node has no attributes or no Name attribute. The value is returned
		// untrimmed.
		String name = null;
		NamedNodeMap attrs = node.getAttributes();
		
		if ( attrs != null )
		{
			Node nameNode = attrs.getNamedItem( "Name" );
			
			if ( nameNode != null )
			{
				name = nameNode.getNodeValue();
			}
		}
		
		return name;
	}
}
