/*
 * Keeps the editor's command definitions and answers lookups on them. Until setSyntaxCommandinfo
 * runs, the collections are empty and lookups find nothing; that call stores and reorders the list
 * and rebuilds the block start-to-end map and the first letters of arbitrary commands, which the
 * other instance methods read. Lookups find a command by ID ignoring case, then descend into
 * sub-commands and parameters, returning null when a level is missing. Static helpers test for
 * comment lines, join name parts and filter names by prefix. A private dump routine prints the
 * whole command tree, then the entries whose names have more than one part.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxParameter;
import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxSubCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class SyntaxCommandMaster
{
	/**
	 * Holds the very list passed to setSyntaxCommandinfo, not a copy, kept in descending
	 * display-text order after sorting.
	 */
	ArrayList<SyntaxCommand>		mSyntaxCommands = new ArrayList<SyntaxCommand>();
	/**
	 * Maps a block-opening command's ID to the ID of the command that must close it; filled only
	 * from commands that require a block end.
	 */
	HashMap<String, String>	mBlockCommandToEndCommandMap = new HashMap<String, String>();
	/**
	 * Upper-cased single-character strings, one per distinct first letter of an arbitrary
	 * command's main name.
	 */
	ArrayList<String>				arbitraryNameFirstChars = new ArrayList<>();

	//------------------------------------------------------------------------------------------------------------
	public void setSyntaxCommandinfo(ArrayList<SyntaxCommand> syntaxCommands)
	{
		// The field now aliases the caller's list, so the sort below reorders that list too, and
		// the builders after it read the sorted order.
		mSyntaxCommands = syntaxCommands;
		sortCommands();

		// The block map and the arbitrary first letters are rebuilt on each call.
		mBlockCommandToEndCommandMap = new HashMap<String, String>();
		arbitraryNameFirstChars = new ArrayList<>();
		createBlockCommandToEndCommandMap(syntaxCommands);
		createArbitraryCommandLookup(syntaxCommands);
	}

	//------------------------------------------------------------------------------------------------------------
	private void sortCommands()
	{
		// Insertion sort by display text: each command goes before the first sorted entry it
		// compares strictly less than, so equal texts keep their arrival order; compareTo is
		// case-sensitive, so "Zeta" sorts before "alpha".
		Vector<SyntaxCommand> sortedCommands = new Vector<SyntaxCommand>();
		for(int index = 0; index < mSyntaxCommands.size(); index++)
		{
			SyntaxCommand command = mSyntaxCommands.get(index);
			if(sortedCommands.size() != 0)
			{
				int sortedIndex = 0;
				for(sortedIndex = 0; sortedIndex < sortedCommands.size(); sortedIndex++)
				{
					SyntaxCommand sortedCommand = sortedCommands.get(sortedIndex);
					if((command.getDisplayText()).compareTo(sortedCommand.getDisplayText()) < 0)
					{
						sortedCommands.insertElementAt(command, sortedIndex);
						break;
					}
				}
				// Reaching the end means no entry was greater, so the command is appended as the
				// largest so far.
				if(sortedIndex == sortedCommands.size())
				{
					sortedCommands.add(command);
				}
			}
			else
			{
				sortedCommands.add(command);
			}
		}
		// Clearing and refilling in reverse yields descending order: inputs "B","A","C" sort to
		// A,B,C and are stored as C,B,A, and equal texts come out in reverse arrival order.
		mSyntaxCommands.clear();

		for(int index = sortedCommands.size() - 1; index >= 0; index--)
		{
			mSyntaxCommands.add(sortedCommands.get(index));
		}
	}

	// Used to collect multiple command/enum/params names
	//----------------------------------------------------------------------------------------------------------------
	private void systemOutCommandInfo(ArrayList<SyntaxCommand> syntaxCommands)
	{
	    // One result list per level of the tree; each entry is the text of one buffer built by the
	    // helpers below.
	    ArrayList<String> multipleCommands = new ArrayList<String>();
		ArrayList<String> multipleSubCommands = new ArrayList<String>();;
		ArrayList<String> multipleSubCommandParams =  new ArrayList<String>();;
		ArrayList<String> multipleKeyWordCommnds =  new ArrayList<String>();;

		// A null buffer means no multi-part name has been seen yet in its scope; the helpers
		// create it with a header on the first hit.
		StringBuffer multipleCommand = null;
		StringBuffer multipleSubCommand = null;
		StringBuffer multipleCommandParam = null;
		StringBuffer multipleKeyWordCommnd = null;

		for(SyntaxCommand syntaxCommand : syntaxCommands)
	    {
	    	// The command buffer is never reset inside the loop, so all multi-part command names
	    	// gather into a single entry.
	    	multipleCommand = createMultiCommandOutput(syntaxCommand,multipleCommand);

	    	System.out.println("Command Name = " + syntaxCommand.getDisplayText() );
			ArrayList<SyntaxSubCommand> syntaxSubCommands = syntaxCommand.getSubCommands();
			// Reset per command so each command's multi-part sub-commands form their own entry
			// under one header.
			multipleSubCommand = null;
	        for(SyntaxSubCommand syntaxSubCommand : syntaxSubCommands)
	               {
	                 System.out.println("   Sub command Name = " + syntaxSubCommand.getDisplayText());
	                 multipleSubCommand = createMultiSubCommandOutput(syntaxCommand,syntaxSubCommand, multipleSubCommand);

	                 ArrayList<SyntaxParameter> syntaxParameters = syntaxSubCommand.getParameters();
	                 multipleCommandParam = null;
	                 for(SyntaxParameter syntaxParameter : syntaxParameters)
	                   {
	                        System.out.println("       syntaxParameter = " + syntaxParameter.getName());
	                        multipleCommandParam = createMultiParamOutput(syntaxCommand,syntaxSubCommand, multipleCommandParam,syntaxParameter);

	                        ArrayList<SyntaxParameter> enumParameters = syntaxParameter.getParameters();
	                        // Reset per parameter; after its enums are scanned, a non-null buffer
	                        // is saved as one entry.
	                        multipleKeyWordCommnd = null;
	                        for(SyntaxParameter enumParameter : enumParameters)
	                          {
	                          		System.out.println("       enumParameter = " + enumParameter.getName());
	                          		multipleKeyWordCommnd = createMutliEnumOutput(syntaxCommand,syntaxSubCommand,syntaxParameter, multipleKeyWordCommnd,enumParameter);
	                          }
	                        if ( multipleKeyWordCommnd != null)
                         		{
	                        		multipleKeyWordCommnds.add(multipleKeyWordCommnd.toString());
	                        		multipleKeyWordCommnd = null;
	                         		}
	                   }

	                if ( multipleCommandParam != null)
	                    	{
                        		multipleSubCommandParams.add(multipleCommandParam.toString());
	                    		multipleCommandParam = null;
	                    	}
	           }
	          if ( multipleSubCommand != null)
               	   {
	            multipleSubCommands.add(multipleSubCommand.toString());
           		multipleSubCommand = null;
             	}
		}

		if ( multipleCommand != null)
		{
		multipleCommands.add(multipleCommand.toString());
		multipleCommand = null;
		}

		System.out.println("multipleCommands" + "------------------------");
		System.out.println(multipleCommands);
		System.out.println("multipleSubCommands" + "------------------------");
		System.out.println(multipleSubCommands);
		System.out.println("multipleSubCommandParams" + "------------------------");
		System.out.println(multipleSubCommandParams);
		System.out.println("multipleKeyWordCommnds" + "------------------------");
		System.out.println(multipleKeyWordCommnds);
	}

	//----------------------------------------------------------------------------------------------------------------
	private StringBuffer createMultiCommandOutput(SyntaxCommand syntaxCommand,StringBuffer multipleCommand)
	{
	    ArrayList<String[]> CommandNameparts = syntaxCommand.getCommandNameParts();
	    // Only the first array of name parts is checked; more than one element there, e.g.
	    // {"END","IF"}, counts as a multi-word command name, and an empty parts list would throw.
	    if(CommandNameparts.get(0).length > 1)
	    {
	        if ( multipleCommand == null) {
	        	multipleCommand = new StringBuffer();
	        }
	        multipleCommand.append("\n Command Name = " + syntaxCommand.getDisplayText() );
	    }
	    return ( multipleCommand );
	}

	//----------------------------------------------------------------------------------------------------------------
	private StringBuffer createMultiSubCommandOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand syntaxSubCommand, StringBuffer multipleSubCommand)
	{
	    // A sub-command counts when its main name has more than one part; the header naming the
	    // parent command is written once, when the buffer is created.
	    if(syntaxSubCommand.getSubComandMainName().length > 1)
	    {
	        if ( multipleSubCommand == null) {
		    	multipleSubCommand = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText()+ "\n" );
			}
	        multipleSubCommand.append("   Sub command Name = " + syntaxSubCommand.getDisplayText() + "\n");
	    }
	    return ( multipleSubCommand );
	}

	//----------------------------------------------------------------------------------------------------------------
	private StringBuffer createMultiParamOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand syntaxSubCommand, StringBuffer multipleCommandParam, SyntaxParameter syntaxParameter)
	{
	    if(syntaxParameter.getNameParts().length > 1)
	    {
	        if ( multipleCommandParam == null) {
		        multipleCommandParam = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText()+ "\n"
		        + "   Sub command Name = " + syntaxSubCommand.getDisplayText() + "\n");
			}
	        multipleCommandParam.append("      params = " + syntaxParameter.getName() + "\n");
	    }
	    return ( multipleCommandParam );
	}

	//----------------------------------------------------------------------------------------------------------------
	private StringBuffer createMutliEnumOutput(SyntaxCommand syntaxCommand, SyntaxSubCommand syntaxSubCommand, SyntaxParameter syntaxParameter, StringBuffer multipleKeyWordCommnd, SyntaxParameter enumParameter)
	{
	    if(enumParameter.getNameParts().length > 1)
	    {
	        if ( multipleKeyWordCommnd == null) {
		    	// The header names the command, sub-command and parameter once; each multi-part
		    	// enum then goes on its own line below it.
		    	multipleKeyWordCommnd = new StringBuffer("\n Command Name = " + syntaxCommand.getDisplayText()+ "\n"
		        + "   Sub command Name = " + syntaxSubCommand.getDisplayText() + "\n"
		        + "      Parameter = " + syntaxParameter.getName()) ;
			}
	        multipleKeyWordCommnd.append("\n");
	        multipleKeyWordCommnd.append("       Enum = " + enumParameter.getName());
	    }
	    return ( multipleKeyWordCommnd );
	}

	//------------------------------------------------------------------------------------------------------------
	public ArrayList<String> getSyntaxCommandNames()
	{
		// Built fresh and sorted ascending, so callers get alphabetical names even though the
		// stored list is descending; changing the returned list leaves the commands untouched.
		ArrayList<String> names = new ArrayList<String>();
		for(SyntaxCommand value : mSyntaxCommands)
		{
			names.add(value.getDisplayText());
		}
		Collections.sort(names);
		return names;
	}


	//------------------------------------------------------------------------------------------------------------
	public static boolean isCommentCommand(String currentText)
	{
		// Null gives false; otherwise "COMMENT" in any case, or any text starting with "*", e.g.
		// "*note", counts as a comment.
		return currentText != null &&
				(	currentText.equalsIgnoreCase("COMMENT")
					|| currentText.equalsIgnoreCase("*")
					|| currentText.startsWith("*"));
	}

	private void createArbitraryCommandLookup(ArrayList<SyntaxCommand> syntaxCommands)
	{
		for(SyntaxCommand command: syntaxCommands)
		{
			// For each arbitrary command the first character of the first word of its main name is
			// upper-cased and stored once; e.g. main name {"set","var"} adds "S". An empty first
			// word would throw.
			if(command.isArbitrary())
			{
				ArrayList<String[]> name = command.getCommandNameParts();
				String[] mainName = name.get(0);
				String firstLetter = mainName[0];
				if (!arbitraryNameFirstChars.contains(("" + firstLetter.charAt(0)).toUpperCase()))
				{
					arbitraryNameFirstChars.add(("" + firstLetter.charAt(0)).toUpperCase());
				}
			}
		}
	}

	public boolean canBeArbitraryCommand(String commandString)
	{
		// Only the first character is compared, upper-cased, so "sx" matches a stored "S"; an
		// empty string throws StringIndexOutOfBoundsException and null throws
		// NullPointerException.
		String firstLetter = ("" + commandString.charAt(0)).toUpperCase();
		return arbitraryNameFirstChars.contains(firstLetter);
	}

	//------------------------------------------------------------------------------------------------------------
	private void createBlockCommandToEndCommandMap(ArrayList<SyntaxCommand> syntaxCommands)
	{
		for(SyntaxCommand command: syntaxCommands)
		{
			if(command.isBlockEndRequiredCommand())
			{
				String startCommand = command.getID();
				String endCommand = command.getClosingCommandID();
				// A second command with the same start ID replaces the earlier end ID.
				mBlockCommandToEndCommandMap.put(startCommand, endCommand);
			}
		}
	}

	public boolean isBlockEndCommand(String endId)
	{
		// Scans every mapped end ID with exact, case-sensitive equals, unlike
		// blockEndMatchesStartCommand below.
		if(mBlockCommandToEndCommandMap.values().contains(endId))
		{
			return true;
		}
		return false;
	}

	/**
	 * Tests to see if the endId is a valid block end command for the blockId
	 * @param blockId
	 * @param endId
	 * @return
	 */
	public boolean blockEndMatchesStartCommand(String blockId, String endId)
	{
		// The start ID lookup is case-sensitive while the end ID comparison ignores case; an
		// unknown start ID gives false.
		String blockEnderID = mBlockCommandToEndCommandMap.get(blockId);
		if(blockEnderID != null)
		{
			return blockEnderID.equalsIgnoreCase(endId);
		}
		return false;
	}

	//------------------------------------------------------------------------------------------------------------
	public ArrayList<SyntaxCommand> getSyntaxCommands()
	{
		// Returns the live list, so callers see, and can change, the stored commands in their
		// descending order.
		return mSyntaxCommands;
	}

	//------------------------------------------------------------------------------------------------------------
	public static String createNameString(boolean addSpacesBetweenWords, String[] nameParts)
	{
		// Appends each part, adding a space after it when asked, and the trim drops the trailing
		// one: {"END","IF"} gives "END IF" with spaces and "ENDIF" without; null or empty input
		// gives "".
		StringBuffer nameBuffer = new StringBuffer();
		if(nameParts != null && nameParts.length > 0)
		{
			for(String part: nameParts)
			{
				nameBuffer.append(part);
				if(addSpacesBetweenWords)
				{
					nameBuffer.append(" ");
				}
			}
		}
		return nameBuffer.toString().trim();
	}

	//------------------------------------------------------------------------------------------------------------
	public static SyntaxCommand findCommand(ArrayList<SyntaxCommand> commands, String commandID)
	{
		SyntaxCommand command = null;
		// Linear scan; the first command whose ID matches ignoring case wins, and null is returned
		// when none does.
		for(SyntaxCommand value : commands)
		{
			if(value.getID().equalsIgnoreCase(commandID))
			{
				command = value;
				break;
			}
		}
		return command;
	}

	//------------------------------------------------------------------------------------------------------------
	public SyntaxCommand findCommand(String commandID)
	{
		return findCommand(mSyntaxCommands, commandID);
	}

	//------------------------------------------------------------------------------------------------------------
	public SyntaxParameter findParameter(String commandID, String subCommandID, String parameterID)
	{
		SyntaxParameter param = null;
		// Each level is looked up only if the one above was found, so a missing command or
		// sub-command yields null rather than an exception.
		SyntaxCommand syntaxCommand = findCommand(commandID);
		if (syntaxCommand != null)
		{
			SyntaxSubCommand sub = syntaxCommand.findSubCommand(subCommandID);
			if (sub != null)
			{
				param = sub.findParameter(parameterID);
			}
		}

		return param;
	}

	//------------------------------------------------------------------------------------------------------------
	public SyntaxSubCommand getGlobalSubCommand(String commandID)
	{
		SyntaxSubCommand subCommand = null;
		SyntaxCommand syntaxCommand = findCommand(commandID);
		if (syntaxCommand != null)
		{
			subCommand = syntaxCommand.getGlobalSubCommand();
		}
		return subCommand;
	}

	//------------------------------------------------------------------------------------------------------------
	public ArrayList<SyntaxParameter> getGlobalParamEnums(String commandID, String paramID)
	{
		SyntaxSubCommand global = getGlobalSubCommand(commandID);
		ArrayList<SyntaxParameter> enums = null;
		if (global != null)
		{
			ArrayList<SyntaxParameter> parameters = global.getParameters();
			// The loop does not stop at a match, so if several parameters share the ID the last
			// one's children are returned; null comes back when there is no global sub-command or
			// no match.
			for(SyntaxParameter param : parameters)
			{
				if (param.getID().equalsIgnoreCase(paramID))
					enums = param.getParameters();
			}
		}
		return enums;
	}

	//------------------------------------------------------------------------------------------------------------
	public SyntaxSubCommand findSubCommand(String commandID, String subCommandID)
	{
		SyntaxSubCommand subCommand = null;
		SyntaxCommand syntaxCommand = findCommand(commandID);
		if (syntaxCommand != null)
		{
			subCommand = syntaxCommand.findSubCommand(subCommandID);
		}
		return subCommand;
	}

	//------------------------------------------------------------------------------------------------------------
	public static ArrayList<String> getNamesStartingWith(ArrayList<String> commandNames, String currentPrefixUpperCase)
	{
		ArrayList<String> matchingCommands = new ArrayList<String>();
		boolean isWildCard = currentPrefixUpperCase.equals("*");
		// collect all names that start with the prefix, or all of them for the wildcard
		for(String value : commandNames)
		{
			// The prefix is upper-cased but names are compared as they are, so with prefix "se"
			// the name "SET" matches while "Set" does not.
			if (isWildCard || value.startsWith(currentPrefixUpperCase.toUpperCase()))
			{
				matchingCommands.add(value);
			}
		}

		return matchingCommands;
	}
}
