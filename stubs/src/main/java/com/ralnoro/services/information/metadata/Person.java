// Stand-in for the metadata server (not rebuilt): a person; its identifier is "person:<name>".
package com.ralnoro.services.information.metadata;

public class Person extends Identity implements PersonInterface {

	public Person(String name) {
		super("Person", "person:" + name, name);
	}
}
