/*
 * Checks that SchemaReader builds SyntaxCommand objects from a folder of XML command files, with
 * their subcommands, parameters and end flags, and that it passes over null folders and commands
 * without a name.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.shared.syntaxeditor.syntax_objects.SyntaxCommand;
import com.qualara.shared.syntaxeditor.xml.SchemaReader;
import com.qualara.shared.syntaxeditor.xml.SyntaxXMLEnum.END_REQ_FLAG;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SchemaReaderTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void theShippedSchemaLoadsItsCommandsAndFlags() {
		// Read from a 'schema' folder relative to the working directory, which must yield nine
		// commands.
		ArrayList<SyntaxCommand> commands = SchemaReader.initSchema(new File("schema"));
		assertEquals(9, commands.size());

		// Commands are looked up by ID, written without spaces ('DOIF', 'SORTCASES'), while their
		// texts keep the space ('END IF', 'PASS PROTECT').
		SyntaxCommand frequencies = SyntaxCommandMaster.findCommand(commands, "FREQUENCIES");
		assertEquals("VARIABLES", frequencies.getGlobalSubCommand().getParameters().get(0).getName());
		assertTrue(frequencies.findSubCommand("STATISTICS").isEqualRequired());
		assertEquals(2, frequencies.findSubCommand("FORMAT").findParameter("ORDER").getParameters().size());
		assertEquals("END IF", SyntaxCommandMaster.findCommand(commands, "DOIF").getClosingCommandText());

		SyntaxCommand sortCases = SyntaxCommandMaster.findCommand(commands, "SORTCASES");
		assertEquals("PASS PROTECT", sortCases.findSubCommand("PASSPROTECT").getSubComandName());

		// DO IF and BEGIN DATA carry different end flags, and BEGIN DATA is arbitrary where
		// COMPUTE is not.
		assertEquals(END_REQ_FLAG.Block, SyntaxCommandMaster.findCommand(commands, "DOIF").getEndRequired());
		SyntaxCommand beginData = SyntaxCommandMaster.findCommand(commands, "BEGINDATA");
		assertEquals(END_REQ_FLAG.Command, beginData.getEndRequired());
		assertTrue(beginData.isArbitrary());
		assertFalse(SyntaxCommandMaster.findCommand(commands, "COMPUTE").isArbitrary());
	}

	@Test
	public void nullFoldersAndNamelessCommandsAreSkipped() throws Exception {
		File folder = mTemp.newFolder();
		Files.writeString(new File(folder, "nameless.xml").toPath(), "<Command/>");
		Files.writeString(new File(folder, "execute.xml").toPath(), "<Command Name=\"EXECUTE\"/>");
		// The list holds a null entry before the folder, and the nameless <Command/> file is
		// dropped, so one command is left.
		ArrayList<SyntaxCommand> commands = SchemaReader.initSchema(new ArrayList<File>(Arrays.asList(null, folder)));
		assertEquals(1, commands.size());
		assertEquals("EXECUTE", commands.get(0).getID());
	}
}
