package com.sun.mail.imap;

import com.sun.mail.iap.Literal;
import com.sun.mail.util.CRLFOutputStream;

import java.io.IOException;
import java.io.OutputStream;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * A Literal covering a message.
 */

class b implements Literal {
	
	private Message a;
	private int b = -1;
	private byte[] c;

	public b(Message message,
			int max) throws MessagingException, IOException {
	    this.a = message;

		LengthCounter counter = new LengthCounter(max);
		// The size is measured on the CRLF-converted output, so it matches what writeTo sends.
		OutputStream os = new CRLFOutputStream(counter);
		message.writeTo(os);
		os.flush();
		b = counter.getSize();
		c = counter.getBytes();
	}

	@Override
	public int size() {
		return b;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		try {
			// Sends the first b buffered bytes when c is set. Otherwise it serializes the message
			// again through the same CRLF conversion.
			if (c != null)
				os.write(c, 0, b);
			else {
				os = new CRLFOutputStream(os);
				a.writeTo(os);
			}
		} catch (MessagingException mex) {
			// pass it along
			throw new IOException(
				"MessagingException while appending message: " + mex);
		}
	}
}
