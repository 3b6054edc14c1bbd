/*
 * Picks, once at construction, the first of a fixed list of candidate commands for which a probe
 * command exits with code 0, then runs that command with a URI on each tryOpen call. findCommand
 * launches STRINGS[3] with each candidate as its single argument and waits for it to finish. A
 * launch failure, an interrupted wait or a non-zero exit moves on to the next candidate. The
 * chosen command is kept in a field; if no candidate passes, tryOpen only logs and returns false.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Finds the first available command from a fixed list and runs it with a URI.
 */
public class BrowserLauncher {

    /**
     * Chosen candidate, or null when no candidate passed the probe; tryOpen checks this before
     * running anything.
     */
    private String command;

    /**
     * Command names and log message fragments, filled once by the static block through decode.
     */
    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    //strings are stored XOR-encoded
    private static String decode(String s) {
        // Each character is XORed with a key chosen by its position modulo 5, so positions 0 and 5
        // both use 24 and positions 1 and 6 both use 67. Running the same pass twice restores the
        // input, and the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public BrowserLauncher() {
        //determine appropriate command to run
        command = findCommand();
    }

    private String findCommand() {
        // Candidates are probed in this order, so an earlier entry wins whenever several pass.
        String[] cmds = {
                STRINGS[8],
                STRINGS[5],
                STRINGS[2],
                STRINGS[7],
                STRINGS[4],
                STRINGS[6],
                STRINGS[0]
        };
        String command = null;
        int i = 0;
        // Ends at the first candidate whose probe exits 0, or after the last candidate with
        // command still null.
        while (command == null && i < cmds.length) {
            String verCmd = cmds[i];
            Process p = null;
            try {
                p = Runtime.getRuntime().exec(
                        new String[]{STRINGS[3], verCmd});
            } catch (IOException e) {
                Log.write(getClass().getName() +
                        STRINGS[1] +
                        e.getMessage(), Level.SEVERE);
            }
            if (p != null) {
                // Starts at -1 so that an interrupted wait counts as a failure and the next
                // candidate is tried.
                int exitCode = -1;
                try {
                    exitCode = p.waitFor();
                } catch (InterruptedException e) {
                    Log.write(getClass().getName() +
                            STRINGS[1] +
                            e.getMessage(), Level.SEVERE);
                }
                if (exitCode == 0) {
                    command = verCmd;
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }

        return command;
    }

    private void runCommand(String uri) {
        try {
            // The process is started but not waited on, and its exit code is never read.
            Runtime.getRuntime().exec(new String[]{command, uri});
        } catch (IOException e) {
            Log.write(getClass().getName() +
                    STRINGS[9] +
                    e.getMessage(), Level.SEVERE);
        }
    }

    public Boolean tryOpen(String uri) {
        // Becomes true whenever a command was found, even if the launch inside runCommand throws
        // and is only logged.
        Boolean success = false;
        if (command != null) {
            runCommand(uri);
            success = true;
        } else {
            Log.write(getClass().getName() +
                    STRINGS[10], Level.SEVERE);
        }

        return success;
    }
}
