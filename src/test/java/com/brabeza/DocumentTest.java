/*
 * Checks Document against the sample schedule that SampleFile loads. It covers the rows, resources
 * and assignments the load builds, and an export that MPXJ's MSPDIReader reads back. It also
 * covers resource names when a resource has no name, a dropped row, effort by task type, and the
 * exception for a missing file.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.Test;

public class DocumentTest
{
   @Test
   public void loadBuildsRowsResourcesAndAssignments() throws Exception
   {
      Document doc = SampleFile.load (false);
      assertTrue (doc.hasData());
      assertEquals ("Sample Schedule", doc.getName());
      assertEquals (8, doc.getEntries().size());
      TaskInfo design = SampleFile.entry (doc, "Design");
      assertEquals (2, design.getChildren().size());
      assertEquals ("Requirements", design.getChildren().getFirst().getName());
      // A row without children returns null, not an empty list.
      assertNull (SampleFile.entry (doc, "Handover").getChildren());
      assertEquals (Integer.valueOf (2), SampleFile.entry (doc, "Drawings").getValue (8));
      assertEquals ("[Anna, Ben, Crane]", doc.getNames().toString());
      assertEquals (5, doc.getAssignments().size());
      AssignmentInfo first = doc.getAssignments().getFirst();
      assertEquals ("Requirements", first.getTask().getName());
      assertEquals ("Anna", first.getResource().getName());
      // Work is converted to hours before comparing: 16 hours on the first assignment.
      assertEquals (16.0, first.getWork().toUnit (DurationUnit.HOURS).getValue(), 0.001);
      // The first resource carries two of the five assignments.
      assertEquals (2, doc.getResources().getFirst().getAssignmentCount());
      assertEquals (1, SampleFile.entry (doc, "Drawings").getSuccessorIds().size());
   }

   @Test
   public void exportIsReadBackWithTheSameTasks() throws Exception
   {
      Document doc = SampleFile.load (false);
      File out = File.createTempFile ("export", ".xml");
      out.deleteOnExit();
      // Writes to a temporary file deleted when the JVM exits, then parses it as MSPDI XML.
      doc.export (out.getPath());
      ProjectFile back = new MSPDIReader().read (out);
      LinkedList<String> names = new LinkedList<String>();
      for (Task task : back.getAllTasks())
      {
         names.add (task.getName());
      }
      for (TaskInfo entry : doc.getEntries())
      {
         // Each loaded row name must appear among the read-back task names; the name is the
         // failure message.
         assertTrue (entry.getName(), names.contains (entry.getName()));
      }
   }

   @Test
   public void resourceWithoutNameKeepsTheTaskResourceNames() throws Exception
   {
      // a nameless resource on Frame after its named ones and on Handover before Anna
      String rest = "<Units>1</Units><Work>PT8H0M0S</Work></Assignment>";
      // The edits are spliced into the sample's own XML, read as UTF-8, and written back to a
      // temporary file before loading.
      String xml = new String (Files.readAllBytes (new File (SampleFile.path()).toPath()), "UTF-8")
         .replace ("</Resources>", "<Resource><UID>4</UID><ID>4</ID></Resource></Resources>")
         .replace ("</Assignments>", "<Assignment><UID>6</UID><TaskUID>5</TaskUID><ResourceUID>4</ResourceUID>" + rest
            + "<Assignment><UID>7</UID><TaskUID>7</TaskUID><ResourceUID>4</ResourceUID>" + rest
            + "<Assignment><UID>8</UID><TaskUID>7</TaskUID><ResourceUID>1</ResourceUID>" + rest + "</Assignments>");
      File file = File.createTempFile ("nameless", ".xml");
      file.deleteOnExit();
      Files.write (file.toPath(), xml.getBytes ("UTF-8"));
      Document doc = new Document();
      doc.load (file.getPath(), false);
      // The nameless resource adds nothing to the lists: Frame keeps its two named resources
      // joined by a bare comma, and Handover keeps its one.
      assertEquals ("Ben,Crane", SampleFile.entry (doc, "Frame").getTask().getResourceNames());
      assertEquals ("Anna", SampleFile.entry (doc, "Handover").getTask().getResourceNames());
   }

   @Test
   public void taskWithoutNameAndStartIsDropped() throws Exception
   {
      // Element 8 is the sample's row without name and start, so the loader leaves it out.
      assertNull (SampleFile.load (false).getElement (8));
   }

   @Test
   public void effortFollowsTheTaskType() throws Exception
   {
      Document doc = SampleFile.load (false);
      // fixed units: working minutes of the calendar; fixed work: work minutes; fixed duration: work x factor
      assertEquals (96.0, doc.getAssignments().get (0).getEffort(), 0.001);
      assertEquals (144.0, doc.getAssignments().get (1).getEffort(), 0.001);
      assertEquals (240.0, doc.getAssignments().get (2).getEffort(), 0.001);
   }

   @Test (expected = LoadException.class)
   public void missingFileRaisesLoadException() throws Exception
   {
      // An absolute path to a file that does not exist must end in LoadException.
      new Document().load (new File ("no-such-file.xml").getAbsolutePath(), false);
   }
}
