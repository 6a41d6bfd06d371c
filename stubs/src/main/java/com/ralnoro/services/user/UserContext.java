// Stand-in for the platform user context (sign-in is not rebuilt): a person of the metadata server
// stand-in, its login credential, its session and its repositories.
package com.ralnoro.services.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ralnoro.services.information.MetadataServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.security.login.PFSCredential;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.session.SessionContextInterface;

public class UserContext implements UserContextInterface {

	private final String name;
	private final PersonInterface person;
	private final MetadataServer server;
	private final SessionContext sessionContext;
	private final Set<Object> privateCredentials = new HashSet<Object>();
	private final List<Object> repositories = new CopyOnWriteArrayList<Object>();
	private final List<UserIdentityInterface> identities;

	public UserContext(String name, String password, PersonInterface person, MetadataServer server) {
		this.name = name;
		this.person = person;
		this.server = server.forUser(this);
		this.sessionContext = new SessionContext(this);
		this.privateCredentials.add(new PFSCredential(name, password));
		this.repositories.add(this.server);
		this.identities = new ArrayList<UserIdentityInterface>(Collections.singletonList(new SimpleUserIdentity(name, true)));
	}

	public String getName() {
		return name;
	}

	public PersonInterface getPerson() {
		return person;
	}

	public ServerInterface getAuthServer() {
		return server;
	}

	public SessionContextInterface getSessionContext() {
		return sessionContext;
	}

	public Set getPrivateCredentials() {
		return privateCredentials;
	}

	public List getRepositories() {
		return repositories;
	}

	public RepositoryInterface getAuthRepository() {
		return server;
	}

	public List<UserIdentityInterface> getIdentities() {
		return identities;
	}

	@Override
	public String toString() {
		return "UserContext[" + name + "]";
	}
}
