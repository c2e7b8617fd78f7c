package br.gov.pe.sefaz.sfi.movel.desenv;

/**
 * Ponto de entrada para um build do aplicativo.
 */
public class EfiscoMovel extends br.gov.pe.sefaz.sfi.movel.EfiscoMovel {

}
