package br.gov.pe.sefaz.sfi.movel.hp;

/**
 * Ponto de entrada para um build do aplicativo.
 */
public class EfiscoMovel extends br.gov.pe.sefaz.sfi.movel.EfiscoMovel {

}
