/*
 * Routes log messages to standard output and can show an exception's stack trace in its own
 * window. All three add variants print only the message text; the object passed to two of them is
 * not printed.
 */
package help;

import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JFrame;

public class log {
	
	static int LOG_EVERYTHING = 0;
	static int LOG_MINIMAL = 100;
	static int loglevel = LOG_MINIMAL;
	
	public static void add(String message) {
		guilogadd(message);
	}
	
	private static void guilogadd(String s) {
		System.out.println(s);
	}
	
	public static void add(Object o, String message) {
		guilogadd(message);
	}
	
	public static void adderr(Object o, String message) {
		guilogadd(message);
	}
	
	public static void log(int prio, String s) {}
	
	public static void newline() {}
	
	static JFrame jf;
	
	/**
	 * Each call builds a new 700x400 window holding the trace in a 690x340 text area, with the ok
	 * button just below it at y 345. The ok button only disposes this window, while closing it
	 * from the title bar ends the whole program because of EXIT_ON_CLOSE.
	 */
	public static void log(Exception e) {
		jf = new JFrame();
		final JFrame frame = jf;
		jf.setLayout(null);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setTitle("exception");
		int width = 700;
		int height = 400;
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		TextArea trace = new TextArea();
		trace.setText(""+sw.toString());
		trace.setSize(width-10, height-60);
		JButton closebut = new JButton("  ok  ");
		closebut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose(); 
			}
		});
		closebut.setBounds(20, height-55, 100, 20);
		jf.add(trace);
		jf.add(closebut);
		jf.setSize(width, height);
		jf.setVisible(true);
	}
	
	
}
