/*
 * Loads the sample schedule and checks the text and values the data classes give back: resource
 * rates printed as amount per unit, the first resource's fields as read from the file, and an
 * assignment detail's text naming its task, its two fields and a current value.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.util.Vector;

import net.sf.mpxj.AccrueType;

import org.junit.Test;

public class TextsTest
{
   @Test
   public void rateShowsAmountAndUnit() throws Exception
   {
      // The first resource in the sample is Anna, with a standard rate of 50 and an overtime rate
      // of 75, each per hour.
      ResourceInfo anna = SampleFile.load (false).getResources().getFirst();
      assertEquals ("50/h", anna.getStandardRate().toString());
      assertEquals ("75/h", anna.getOvertimeRate().toString());
   }

   @Test
   public void resourceFieldsComeFromTheFile() throws Exception
   {
      ResourceInfo anna = SampleFile.load (false).getResources().getFirst();
      assertEquals ("Anna", anna.getName());
      assertEquals ("A", anna.getInitials());
      assertEquals ("Office", anna.getGroup());
      assertEquals (AccrueType.START, anna.getAccrueType());
      assertEquals (10.0, anna.getCostPerUse().doubleValue(), 0.001);
      assertEquals ("Standard", anna.getCalendar().getName());
      Vector<String> names = new Vector<String>();
      names.add ("Anna");
      assertTrue (anna.isNameIn (names));
   }

   @Test
   public void assignmentDetailNamesOwnerAndField() throws Exception
   {
      TaskInfo frame = SampleFile.entry (SampleFile.load (false), "Frame");
      // The detail's text must hold the owner's name, the names FieldLookup gives for 2 and 3, and
      // the task's current value of 3, so the check follows whatever the file holds.
      String text = new AssignmentDetail (2, frame, 2, 3, new Vector()).toString();
      assertTrue (text.contains ("Frame"));
      assertTrue (text.contains (FieldLookup.getFieldName (2)));
      assertTrue (text.contains (FieldLookup.getFieldName (3)));
      assertTrue (text.contains (frame.getValue (3).toString()));
   }
}
