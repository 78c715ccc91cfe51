package com.jaldedex.shared.listener;

/*
 * Interfaz para que la implementen las actividades que quieren saber el estado del servicio.
 */
public interface ServiceStatusListener extends DataListener{

	/**
	 * Called on each service state change, alongside the inherited waypoint callbacks.
	 */
	public void statusChanged(int state);
}
