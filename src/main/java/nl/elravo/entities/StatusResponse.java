package nl.elravo.entities;

/**
 * The status of a providers lookup, one of the RestManager.RESULT_ values, with the providers
 * that came with it.
 */
public class StatusResponse {

	private String status;
	/**
	 * This stays null until setResponse is called, because the constructor sets only the status.
	 */
	private ZorgaanbiedersContainer response;

	public StatusResponse(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ZorgaanbiedersContainer getResponse() {
		return response;
	}

	public void setResponse(ZorgaanbiedersContainer response) {
		this.response = response;
	}
}
