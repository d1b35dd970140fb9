/*
 * Defines a Swing window class that is constructed from an exception.
 */
package common;

import javax.swing.JFrame;

public class logException extends JFrame {
	public logException(Exception e){
	}
}
