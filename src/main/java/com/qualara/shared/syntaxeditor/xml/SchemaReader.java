package com.qualara.shared.syntaxeditor.xml;

import com.qualara.shared.syntaxeditor.SyntaxCommandMaster;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.util.FileUtil;
import com.qualara.uitools.util.TraceSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads the xml schema files of the given folders and builds
 * a SyntaxCommand for each command described there.
 */
public class SchemaReader 
{
	/**
	 * Master routine for a single schema folder.
	 * @param _xmlSchemaFolder - folder holding the xml command files
	 * @return the commands found
	 */
	public static ArrayList<SyntaxCommand> initSchema( File _xmlSchemaFolder )
	{
		ArrayList<SyntaxCommand> xmlcommands = null;
		
		// The single folder is wrapped in a list so the list overload does the loading. The result
		// is therefore never null.
		ArrayList<File> folderArray = new ArrayList<File>();
		folderArray.add( _xmlSchemaFolder );
		
		TraceOutputSchemaDirs( folderArray );
		
		xmlcommands = initSchema( folderArray );
		
		return xmlcommands;
	}
	
	private static void TraceOutputSchemaDirs(ArrayList<File> folderArray) 
	{	
		// Trace out the schema folders
		if ( folderArray != null )
		{	
			StringBuffer trace = new StringBuffer();
			for ( File file : folderArray )
			{
				if ( file != null )
				{
					trace.append(file.getAbsolutePath() + "\n");
				}
			}
			
			TraceSettings.trace1( trace.toString(), 8 );
		}
	}

	/**
	 * Master routine.
	 * @param _folders - folders holding the xml command files
	 * @return the commands found, never null
	 */
	public static ArrayList<SyntaxCommand> initSchema( ArrayList<File> _folders )
	{
		ArrayList<SyntaxCommand> xmlcommands = new ArrayList<SyntaxCommand>();
		
		if ( _folders != null )
		{
			// trace the folders
			TraceOutputSchemaDirs( _folders );
			
			// Folders are read in list order and the first command with a given ID is kept.
			// Earlier folders take precedence over later ones. Null or missing folders are
			// skipped.
			for ( File folder : _folders )
			{
				/*For each xml file found, create a SYntaxCommand Rep of the xml info.*/
				if(folder != null && folder.exists())
				{
					  File[] commandXMLs = folder.listFiles();
					  
					  // listFiles returns null when the path is not a directory or cannot be read.
					  // The order of the files is not guaranteed, so which duplicate wins within
					  // one folder is not fixed.
					  if ( commandXMLs != null )
					  {
						  for(File xmlFile:commandXMLs){
							  // Directories, non-xml files and files that fail to parse come back
							  // null and are ignored.
							  SyntaxCommand xmlCommand = initSyntaxCommandInfoFromXMLFile(xmlFile);
							  
							  if ( xmlCommand != null )
							  {
								  // de-dupe the xmlcommands; there should not be two xml files
								  // with the same command name.  The first one found is kept.
								  SyntaxCommand dup = SyntaxCommandMaster.findCommand( 
										  xmlcommands, xmlCommand.getID() );
								  
								  if ( dup == null )
								  {
									  xmlcommands.add(xmlCommand);
								  }
							  }
						  }
						}
					}					
				}
		}
		return xmlcommands;
	}
	
	/* Load the file into DOM objects.
	 * Then create and add a SyntaxCommand object with the info
	 * found in the XML file
	 */
	private static SyntaxCommand initSyntaxCommandInfoFromXMLFile(File xmlFile)
	{
		SyntaxCommand xmlCommand = null;
		
		String extension = FileUtil.getExtension(xmlFile);			
		// Only files whose extension equals ".xml" exactly are parsed.
		if(!xmlFile.isDirectory() && extension.equals(".xml")){
			Document xmlDoc = openFileIntoDocument(xmlFile);

			if(xmlDoc != null)
			{
				xmlCommand = new SyntaxCommand(xmlDoc);
			}			
		}
		
		if ( xmlCommand != null )
		{
			// are there any command name parts for this command?  If not, the
			// command is dropped
			if ( xmlCommand.getCommandNameParts().size() <= 0 )
			{
				TraceSettings.trace1( "No command name parts for file = " + 
						FileUtil.getBaseName( xmlFile ), 8 );
				
				xmlCommand = null;
			}
		}
		
		return xmlCommand;
	}
	
	
	
	/**Given a file object, point the parser to that file*/
	private static Document openFileIntoDocument(File xmlFile){
		Document doc = null;
		
		// Returns null for a missing file, a directory, or any read or parse failure. Errors are
		// printed rather than thrown, so one bad file does not stop the remaining files from
		// loading.
		if(xmlFile.exists() && !xmlFile.isDirectory()){
			int length = (int)xmlFile.length();
			byte[] bytes = new byte[length];
			try {
				FileInputStream is = new FileInputStream(xmlFile);
				is.read(bytes);
				is.close();

				String temp = new String(bytes, "UTF-8");
				StringBuffer sb = new StringBuffer(temp);
				ByteArrayInputStream bs = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setXIncludeAware(false);
				// The features must be set before this call, because the builder takes its
				// settings from the factory when it is created.
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(bs);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return doc;
	}
}
