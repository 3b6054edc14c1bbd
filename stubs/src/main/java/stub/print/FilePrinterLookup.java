// Stand-in for a printer, a device this machine lacks: a javax.print.PrintServiceLookup (registered in
// META-INF/services) offering one print service, the JDK's PostScript stream service, that writes into a file: the
// path in the system property "printer.file", else printer.ps in the temp folder. Each print job writes the file anew
// (it opens at the job's first byte and closes at the flush that ends the job).
package stub.print;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class FilePrinterLookup extends PrintServiceLookup
{
   private final PrintService printer = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
         DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(new FileStream());

   public PrintService getDefaultPrintService()
   {
      return printer;
   }

   public PrintService[] getPrintServices()
   {
      return new PrintService[] { printer };
   }

   public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
   {
      boolean fits = (null == flavor || printer.isDocFlavorSupported(flavor))
            && (null == attributes || null == printer.getUnsupportedAttributes(flavor, attributes));
      return fits ? getPrintServices() : new PrintService[0];
   }

   public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
   {
      return new MultiDocPrintService[0]; // the stream service prints one document at a time
   }

   private static class FileStream extends OutputStream
   {
      private OutputStream file;

      public void write(int b) throws IOException
      {
         write(new byte[] { (byte) b }, 0, 1);
      }

      public void write(byte[] bytes, int offset, int length) throws IOException
      {
         if (null == file)
            file = new FileOutputStream(System.getProperty("printer.file",
                  new File(System.getProperty("java.io.tmpdir"), "printer.ps").getPath()));
         file.write(bytes, offset, length);
      }

      public void flush() throws IOException
      {
         close();
      }

      public void close() throws IOException
      {
         if (null != file)
            file.close();
         file = null;
      }
   }
}
